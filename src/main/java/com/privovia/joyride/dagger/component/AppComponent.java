/*
 * Singleton-scoped Dagger component built from AppModule and NetworkModule that performs member
 * injection into activities, fragments and a service. Each inject method fills the @Inject fields
 * and methods of the instance passed in, using bindings from the two modules. @Singleton bindings
 * are created once per component instance and shared by every target. A target must call its
 * inject method before it touches injected fields, which hold their defaults until then.
 */
package com.privovia.joyride.dagger.component;

import com.privovia.joyride.dagger.module.AppModule;
import com.privovia.joyride.dagger.module.NetworkModule;
import com.privovia.joyride.service.LocationUpdatesService;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.main.choose_bike.ActivityChooseBike;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.dashboard.fagfragment.FagFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.map.MapFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.profile.ProfileFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.stats.StatsFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.wallet.WalletFragment;
import com.privovia.joyride.ui.main.dashboard.offerfragment.myofferlist.MyOfferListFragment;
import com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist.OfferPromoListFragment;
import com.privovia.joyride.ui.main.dashboard.ridehistoryfragment.RideHistoryFragment;
import com.privovia.joyride.ui.main.dashboard.setting.SettingFragment;
import com.privovia.joyride.ui.main.dashboard.supportfragment.SupportFragment;
import com.privovia.joyride.ui.main.forgotpassword.ActivityForgotPassword;
import com.privovia.joyride.ui.main.gender.ActivityGender;
import com.privovia.joyride.ui.main.listofbikes.ActivityListofBikes;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.ui.main.offerdetail.ActivityOfferDetail;
import com.privovia.joyride.ui.main.payment_gateway.dinarak.ActivityDinarak;
import com.privovia.joyride.ui.main.payment_gateway.stripeideal.ActivityStripeIdeal;
import com.privovia.joyride.ui.main.private_fleet.ActivityPrivateFleet;
import com.privovia.joyride.ui.main.private_fleet.privatefleet_fragment.FragmentPrivateFleet.FragmentPrivateFleet;
import com.privovia.joyride.ui.main.qrcodescan.QrCodeActivity;
import com.privovia.joyride.ui.main.rideflow.backgroundlocation.BackgroundLocation;
import com.privovia.joyride.ui.main.rideflow.endride.axalock.RideEndAXAFragment;
import com.privovia.joyride.ui.main.rideflow.endride.ninebot.RideEndNinebotFragment;
import com.privovia.joyride.ui.main.rideflow.endride.ninebotnetscooter.RideEndNetScooterFragment;
import com.privovia.joyride.ui.main.rideflow.endride.ogb.RideEndOGBFragment;
import com.privovia.joyride.ui.main.rideflow.endride.ogg.RideEndOGGFragment;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.ui.main.rideflow.startride.ninebot.RideStartNinebotActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter.RideStartNetScooterActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogb.RideStartOGBActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogbscooter.RideStartOGBScooterActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.RideStartOGGActivity;
import com.privovia.joyride.ui.main.signup.ActivitySignup;
import com.privovia.joyride.ui.main.signup_email.ActivitySignupEmail;
import com.privovia.joyride.ui.main.signup_name.ActivitySignupName;
import com.privovia.joyride.ui.main.signup_password.ActivitySignupPassword;
import com.privovia.joyride.ui.main.splash.SplashActivity;
import com.privovia.joyride.ui.main.thankyou.ThankyouActivity;
import com.privovia.joyride.ui.main.varification.ActivityVerification;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, NetworkModule.class})
public interface AppComponent {
    // Overloads resolve on the static type at the call site, so a subclass without its own method
    // here binds to this one and receives only the members that BaseActivity and its supertypes
    // declare.
    void inject(BaseActivity baseActivity);

    // Each concrete screen listed gets its own method, so Dagger generates a members injector that
    // covers its own fields and those of its superclasses.
    void inject(SplashActivity splashActivity);

    void inject(ActivityLogin activityLogin);

    void inject(ActivitySignup activitySignup);

    void inject(ActivityVerification verification);

    void inject(ActivityForgotPassword activityForgotPassword);

    void inject(ActivitySignupName activitySignupName);

    void inject(ActivitySignupEmail activitySignupEmail);

    void inject(ActivitySignupPassword activitySignupPassword);

    void inject(ActivityGender activityGender);

    void inject(ThankyouActivity thankyouActivity);

    void inject(QrCodeActivity qrCodeActivity);

    // Fragments, activities and the service are all injected the same way; the component is
    // indifferent to their lifecycle and acts only on the instance it is handed.
    void inject(FragmentRideStart fragmentRideStart);

    void inject(RideStartAXAActivity rideStartAXAActivity);

    void inject(RideStartOGBActivity rideStartOGBActivity);

    void inject(RideStartNinebotActivity rideStartNinebotActivity);

    void inject(RideStartNetScooterActivity rideStartNetScooterActivity);

    void inject(RideStartOGBScooterActivity rideStartOGBScooterActivity);

    void inject(RideStartOGGActivity rideStartOGGActivity);

    // A method listed here has no effect at runtime until the target calls inject(this) on the
    // component instance.
    void inject(DashboardActivity dashboardActivity);

    void inject(BackgroundLocation backgroundLocation);

    // The service is injected through the same component, so it shares singleton bindings with the
    // screens.
    void inject(LocationUpdatesService locationUpdatesService);

    void inject(MapFragment mapFragment);

    void inject(StatsFragment statsFragment);

    void inject(WalletFragment walletFragment);

    void inject(FagFragment fagFragment);

    void inject(ProfileFragment profileFragment);

    // Each ride-end fragment class has its own overload; a new class without a method here falls
    // back to whichever supertype overload matches, or fails to compile if none does.
    void inject(RideEndAXAFragment rideEndAXAFragment);

    void inject(RideEndOGBFragment rideEndOGBFragment);

    void inject(RideEndOGGFragment rideEndOGGFragment);

    void inject(RideEndNinebotFragment rideEndNinebotFragment);

    void inject(RideEndNetScooterFragment rideEndNetScooterFragment);

    void inject(ActivityOfferDetail activityOfferDetail);

    void inject(OfferPromoListFragment offerPromoListFragment);

    void inject(MyOfferListFragment myOfferListFragment);

    void inject(SettingFragment settingFragment);

    void inject(SupportFragment supportFragment);

    void inject(RideHistoryFragment rideHistoryFragment);

    // Dagger fails the build if a target's @Inject fields are private, or if they need a binding
    // that neither the two modules nor constructor injection can supply.
    void inject(ActivityDinarak activityDinarak);

    void inject(ActivityStripeIdeal activityStripeIdeal);

    void inject(ActivityChooseBike activityChooseBike);

    void inject(ActivityListofBikes activityListofBikes);

    void inject(ActivityPrivateFleet activityPrivateFleet);

    // When a fragment and its host activity are injected from the same component instance, both
    // receive the same singleton objects.
    void inject(FragmentPrivateFleet fragmentPrivateFleet);
}
