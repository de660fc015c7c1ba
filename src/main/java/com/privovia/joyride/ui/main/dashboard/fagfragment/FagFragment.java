/*
 * Two independent requests fill the FAQ screen once its views exist: one sets the header text, and
 * the other builds the question list and is the only one behind the progress indicator. Both
 * subscriptions go into one CompositeDisposable that is cleared when the view is destroyed, so
 * late answers cannot touch unbound views. While it is shown, the fragment hides the dashboard's
 * search action and puts the FAQ title in the toolbar.
 */
package com.privovia.joyride.ui.main.dashboard.fagfragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.privovia.joyride.App;
import com.privovia.joyride.R;
import com.privovia.joyride.api.ResponseListener;
import com.privovia.joyride.api.Service;
import com.privovia.joyride.api.response.faqres.Faqs;
import com.privovia.joyride.customadapter.viewholder.ViewHolderFaq;
import com.privovia.joyride.customview.CustomTextView;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.base.BaseFragment;
import com.privovia.joyride.utils.sharedpreferences.Session;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

/**
 * FAQ screen: the page's title and text from faqContentUrl above the questions from
 * getAppContent, each of which opens to its answer.
 */
public class FagFragment extends BaseFragment {

    @BindView(R.id.tvTitle)
    CustomTextView tvTitle;
    @BindView(R.id.tvSubTitle)
    CustomTextView tvSubTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvMessage)
    CustomTextView tvMessage;

    @Inject
    Session session;
    @Inject
    Service service;

    /**
     * Cleared, not disposed, in onDestroyView: a cleared CompositeDisposable still accepts new
     * subscriptions, so a view re-created from the back stack can load again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static FagFragment newInstance() {
        return new FagFragment();
    }

    @Override
    protected int setFragmentLayout() {
        // Without this flag onPrepareOptionsMenu is never called for this fragment, and the search
        // item stays visible.
        setHasOptionsMenu(true);
        return R.layout.fragment_faq;
    }

    @Override
    protected void initControl() {
        App.getApp().getComponent().inject(this);
    }

    @Override
    protected void viewCreatedView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        compositeDisposable.add(service.getFAQContent(new ResponseListener<Faqs>() {
            @Override
            public void onSuccess(int code, String message, Faqs data) {
                // A non-200 code or a null body leaves the header as the layout has it, and no
                // message is shown for this request.
                if (code == 200 && data != null) {
                    tvTitle.setText(data.getTitle());
                    tvSubTitle.setText(data.getBody());
                }
            }
        }));
        showProgress();
        compositeDisposable.add(service.getAppContent(new ResponseListener<List<Faqs>>() {
            @Override
            public void onSuccess(int code, String message, List<Faqs> data) {
                // The progress is dismissed on any code, before the code is checked.
                dismissProgress();
                if (code == 200) {
                    recyclerView.setAdapter(new AdapterFaq(data));
                    tvMessage.setVisibility(View.GONE);
                } else {
                    tvMessage.setText(message);
                    tvMessage.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the search item that DashboardActivity inflated from menu_search; the null checks
        // cover a menu that lacks it.
        if (menu != null && menu.findItem(R.id.action_search) != null) {
            menu.findItem(R.id.action_search).setVisible(false);
        }
        // After the menu is prepared, the toolbar title is set to the FAQ string, each time the
        // menu is prepared again.
        super.onPrepareOptionsMenu(menu);
        ((BaseActivity) getActivity()).setToolbarTitle(getString(R.string.faq));
    }

    @Override
    public void onDestroyView() {
        // No answer may reach the views after they are unbound.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    /**
     * One item_faq row per entry: the title is the question, the body its answer.
     */
    static class AdapterFaq extends RecyclerView.Adapter<ViewHolderFaq> {
        private List<Faqs> faqs;

        AdapterFaq(List<Faqs> faqs) {
            this.faqs = faqs;
        }

        @Override
        public ViewHolderFaq onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
            return new ViewHolderFaq(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderFaq holder, int position) {
            Faqs faq = faqs.get(position);
            // Three fields per row: the type as heading, then the title and the body.
            holder.setHeading(faq.getType());
            holder.setSubHeading(faq.getTitle());
            holder.setDescription(faq.getBody());
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so a 200 answer without data shows no rows instead of
            // failing.
            return faqs == null ? 0 : faqs.size();
        }
    }
}
