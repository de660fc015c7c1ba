/*
 * Builds the app's dependency graph and hands its objects to screens, fragments and one background
 * service. A Builder takes an AppModule, which is required, and a NetworkModule, which falls back
 * to a default, and passes both to the constructor. The constructor wires one provider per shared
 * object. Each provider is wrapped in DoubleCheck, so it creates its object on the first get() and
 * returns that same object afterwards. Session and Application feed Retrofit, and Retrofit feeds
 * Service, so those four form a chain; the Bluetooth, lock, Ninebot and location providers stand
 * alone. Callers go builder(), then build(), then call the inject overload that matches their own
 * type.
 */
package com.privovia.joyride.dagger.component;

import android.app.Application;

import com.privovia.joyride.api.Service;
import com.privovia.joyride.ble.AXALockManager;
import com.privovia.joyride.ble.BluetoothUtils;
import com.privovia.joyride.ble.NinebotManager;
import com.privovia.joyride.ble.OGBLockManager;
import com.privovia.joyride.ble.OGBScooterLockManager;
import com.privovia.joyride.dagger.module.AppModule;
import com.privovia.joyride.dagger.module.AppModule_ProvideAXALockManagerFactory;
import com.privovia.joyride.dagger.module.AppModule_ProvideBluetoothUtilsFactory;
import com.privovia.joyride.dagger.module.AppModule_ProvideLocationFactory;
import com.privovia.joyride.dagger.module.AppModule_ProvideNineBotMangerFactory;
import com.privovia.joyride.dagger.module.AppModule_ProvideOGBLockManagerFactory;
import com.privovia.joyride.dagger.module.AppModule_ProvideOgbScooterLockManagerFactory;
import com.privovia.joyride.dagger.module.AppModule_ProvideSessionFactory;
import com.privovia.joyride.dagger.module.AppModule_ProvidesApplicationFactory;
import com.privovia.joyride.dagger.module.NetworkModule;
import com.privovia.joyride.dagger.module.NetworkModule_ProvideRetrofitFactory;
import com.privovia.joyride.dagger.module.NetworkModule_ProvidesServiceFactory;
import com.privovia.joyride.locationmanager.LocationManager;
import com.privovia.joyride.service.LocationUpdatesService;
import com.privovia.joyride.service.LocationUpdatesService_MembersInjector;
import com.privovia.joyride.ui.base.BaseActivity;
import com.privovia.joyride.ui.main.choose_bike.ActivityChooseBike;
import com.privovia.joyride.ui.main.choose_bike.ActivityChooseBike_MembersInjector;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity;
import com.privovia.joyride.ui.main.dashboard.DashboardActivity_MembersInjector;
import com.privovia.joyride.ui.main.dashboard.fagfragment.FagFragment;
import com.privovia.joyride.ui.main.dashboard.fagfragment.FagFragment_MembersInjector;
import com.privovia.joyride.ui.main.dashboard.homefragment.map.MapFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.map.MapFragment_MembersInjector;
import com.privovia.joyride.ui.main.dashboard.homefragment.profile.ProfileFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.profile.ProfileFragment_MembersInjector;
import com.privovia.joyride.ui.main.dashboard.homefragment.stats.StatsFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.stats.StatsFragment_MembersInjector;
import com.privovia.joyride.ui.main.dashboard.homefragment.wallet.WalletFragment;
import com.privovia.joyride.ui.main.dashboard.homefragment.wallet.WalletFragment_MembersInjector;
import com.privovia.joyride.ui.main.dashboard.offerfragment.myofferlist.MyOfferListFragment;
import com.privovia.joyride.ui.main.dashboard.offerfragment.myofferlist.MyOfferListFragment_MembersInjector;
import com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist.OfferPromoListFragment;
import com.privovia.joyride.ui.main.dashboard.offerfragment.offerpromolist.OfferPromoListFragment_MembersInjector;
import com.privovia.joyride.ui.main.dashboard.ridehistoryfragment.RideHistoryFragment;
import com.privovia.joyride.ui.main.dashboard.ridehistoryfragment.RideHistoryFragment_MembersInjector;
import com.privovia.joyride.ui.main.dashboard.setting.SettingFragment;
import com.privovia.joyride.ui.main.dashboard.setting.SettingFragment_MembersInjector;
import com.privovia.joyride.ui.main.dashboard.supportfragment.SupportFragment;
import com.privovia.joyride.ui.main.dashboard.supportfragment.SupportFragment_MembersInjector;
import com.privovia.joyride.ui.main.forgotpassword.ActivityForgotPassword;
import com.privovia.joyride.ui.main.forgotpassword.ActivityForgotPassword_MembersInjector;
import com.privovia.joyride.ui.main.gender.ActivityGender;
import com.privovia.joyride.ui.main.gender.ActivityGender_MembersInjector;
import com.privovia.joyride.ui.main.listofbikes.ActivityListofBikes;
import com.privovia.joyride.ui.main.listofbikes.ActivityListofBikes_MembersInjector;
import com.privovia.joyride.ui.main.login.ActivityLogin;
import com.privovia.joyride.ui.main.login.ActivityLogin_MembersInjector;
import com.privovia.joyride.ui.main.offerdetail.ActivityOfferDetail;
import com.privovia.joyride.ui.main.offerdetail.ActivityOfferDetail_MembersInjector;
import com.privovia.joyride.ui.main.payment_gateway.dinarak.ActivityDinarak;
import com.privovia.joyride.ui.main.payment_gateway.dinarak.ActivityDinarak_MembersInjector;
import com.privovia.joyride.ui.main.payment_gateway.stripeideal.ActivityStripeIdeal;
import com.privovia.joyride.ui.main.payment_gateway.stripeideal.ActivityStripeIdeal_MembersInjector;
import com.privovia.joyride.ui.main.private_fleet.ActivityPrivateFleet;
import com.privovia.joyride.ui.main.private_fleet.privatefleet_fragment.FragmentPrivateFleet.FragmentPrivateFleet;
import com.privovia.joyride.ui.main.private_fleet.privatefleet_fragment.FragmentPrivateFleet.FragmentPrivateFleet_MembersInjector;
import com.privovia.joyride.ui.main.qrcodescan.QrCodeActivity;
import com.privovia.joyride.ui.main.qrcodescan.QrCodeActivity_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.backgroundlocation.BackgroundLocation;
import com.privovia.joyride.ui.main.rideflow.backgroundlocation.BackgroundLocation_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.endride.axalock.RideEndAXAFragment;
import com.privovia.joyride.ui.main.rideflow.endride.axalock.RideEndAXAFragment_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.endride.ninebot.RideEndNinebotFragment;
import com.privovia.joyride.ui.main.rideflow.endride.ninebot.RideEndNinebotFragment_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.endride.ninebotnetscooter.RideEndNetScooterFragment;
import com.privovia.joyride.ui.main.rideflow.endride.ninebotnetscooter.RideEndNetScooterFragment_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.endride.ogb.RideEndOGBFragment;
import com.privovia.joyride.ui.main.rideflow.endride.ogb.RideEndOGBFragment_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.endride.ogg.RideEndOGGFragment;
import com.privovia.joyride.ui.main.rideflow.endride.ogg.RideEndOGGFragment_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity;
import com.privovia.joyride.ui.main.rideflow.startride.axalock.RideStartAXAActivity_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart;
import com.privovia.joyride.ui.main.rideflow.startride.fragment.FragmentRideStart_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.startride.ninebot.RideStartNinebotActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ninebot.RideStartNinebotActivity_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter.RideStartNetScooterActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ninebotnetscooter.RideStartNetScooterActivity_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.startride.ogb.RideStartOGBActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogb.RideStartOGBActivity_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.startride.ogbscooter.RideStartOGBScooterActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogbscooter.RideStartOGBScooterActivity_MembersInjector;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.RideStartOGGActivity;
import com.privovia.joyride.ui.main.rideflow.startride.ogg.RideStartOGGActivity_MembersInjector;
import com.privovia.joyride.ui.main.signup.ActivitySignup;
import com.privovia.joyride.ui.main.signup.ActivitySignup_MembersInjector;
import com.privovia.joyride.ui.main.signup_email.ActivitySignupEmail;
import com.privovia.joyride.ui.main.signup_email.ActivitySignupEmail_MembersInjector;
import com.privovia.joyride.ui.main.signup_name.ActivitySignupName;
import com.privovia.joyride.ui.main.signup_name.ActivitySignupName_MembersInjector;
import com.privovia.joyride.ui.main.signup_password.ActivitySignupPassword;
import com.privovia.joyride.ui.main.signup_password.ActivitySignupPassword_MembersInjector;
import com.privovia.joyride.ui.main.splash.SplashActivity;
import com.privovia.joyride.ui.main.splash.SplashActivity_MembersInjector;
import com.privovia.joyride.ui.main.thankyou.ThankyouActivity;
import com.privovia.joyride.ui.main.thankyou.ThankyouActivity_MembersInjector;
import com.privovia.joyride.ui.main.varification.ActivityVerification;
import com.privovia.joyride.ui.main.varification.ActivityVerification_MembersInjector;
import com.privovia.joyride.utils.sharedpreferences.Session;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached Session. Nearly every private inject helper reads it, and the DoubleCheck wrapper means
   * every target gets the same object for this component's lifetime.
   */
  private Provider<Session> provideSessionProvider;

  /**
   * Application from AppModule. No target receives it directly; it is only an input to the
   * Retrofit factory.
   */
  private Provider<Application> providesApplicationProvider;

  /**
   * Cached Retrofit, built from the session and application providers. Only the Service provider
   * uses it.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Service created from the shared Retrofit. Every target that holds a Service therefore talks
   * through one Retrofit object.
   */
  private Provider<Service> providesServiceProvider;

  /**
   * Bluetooth helper. Only four targets receive it: the OGB, AXA, Ninebot and OGB scooter
   * ride-start activities.
   */
  private Provider<BluetoothUtils> provideBluetoothUtilsProvider;

  /**
   * Read only by the OGB ride-start helper.
   */
  private Provider<OGBLockManager> provideOGBLockManagerProvider;

  /**
   * Location manager. All six ride-start activities receive it, as do the bike list and the
   * Ninebot ride-end fragment.
   */
  private Provider<LocationManager> provideLocationProvider;

  /**
   * Read only by the AXA ride-start helper.
   */
  private Provider<AXALockManager> provideAXALockManagerProvider;

  /**
   * Read only by the Ninebot ride-start helper.
   */
  private Provider<NinebotManager> provideNineBotMangerProvider;

  /**
   * Read only by the OGB scooter ride-start helper.
   */
  private Provider<OGBScooterLockManager> provideOgbScooterLockManagerProvider;

  /**
   * Private, so Builder.build is the only way in. By the time this runs, appModule is known to be
   * non-null and networkModule has been filled with a default if it was missing.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns an empty builder. appModule must be set before build(), otherwise build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates no objects; it only stores providers, and each object is made on its first get().
   * Order matters because provider fields start as null and each factory receives the provider
   * references that exist at the moment of the call. Moving the Retrofit line above Session or
   * Application, or the Service line above Retrofit, would pass null providers and fail on the
   * first get().
   */
  private void initialize(final Builder builder) {
    this.provideSessionProvider =
        DoubleCheck.provider(AppModule_ProvideSessionFactory.create(builder.appModule));
    this.providesApplicationProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));
    // The factory receives the session and application providers, not their values. Neither object
    // is built until Retrofit itself is first requested.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideRetrofitFactory.create(
                builder.networkModule, provideSessionProvider, providesApplicationProvider));
    // The first Service get() sets off the whole chain: Service asks Retrofit, and Retrofit asks
    // Session and Application. Later calls return the cached Service without touching Retrofit
    // again.
    this.providesServiceProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidesServiceFactory.create(
                builder.networkModule, provideRetrofitProvider));
    // This line and the ones below it depend only on AppModule, so their order among themselves
    // does not matter.
    this.provideBluetoothUtilsProvider =
        DoubleCheck.provider(AppModule_ProvideBluetoothUtilsFactory.create(builder.appModule));
    this.provideOGBLockManagerProvider =
        DoubleCheck.provider(AppModule_ProvideOGBLockManagerFactory.create(builder.appModule));
    this.provideLocationProvider =
        DoubleCheck.provider(AppModule_ProvideLocationFactory.create(builder.appModule));
    this.provideAXALockManagerProvider =
        DoubleCheck.provider(AppModule_ProvideAXALockManagerFactory.create(builder.appModule));
    this.provideNineBotMangerProvider =
        DoubleCheck.provider(AppModule_ProvideNineBotMangerFactory.create(builder.appModule));
    this.provideOgbScooterLockManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideOgbScooterLockManagerFactory.create(builder.appModule));
  }

  /**
   * Sets nothing on the instance. The call is accepted but leaves the activity unchanged.
   */
  @Override
  public void inject(BaseActivity baseActivity) {}

  /**
   * Each public overload forwards to the private helper for the same type. Java picks the overload
   * from the argument's static type, so an object passed through a variable of a supertype gets
   * only that supertype's injection.
   */
  @Override
  public void inject(FagFragment fagFragment) {
    injectFagFragment(fagFragment);
  }

  @Override
  public void inject(FragmentPrivateFleet fragmentPrivateFleet) {
    injectFragmentPrivateFleet(fragmentPrivateFleet);
  }

  /**
   * Like the BaseActivity overload, this one sets nothing on the instance.
   */
  @Override
  public void inject(ActivityPrivateFleet activityPrivateFleet) {}

  /**
   * ActivityDinarak receives both Session and Service, while ActivityStripeIdeal further down
   * receives only Session.
   */
  @Override
  public void inject(ActivityDinarak activityDinarak) {
    injectActivityDinarak(activityDinarak);
  }

  @Override
  public void inject(ActivityGender activityGender) {
    injectActivityGender(activityGender);
  }

  @Override
  public void inject(SettingFragment settingFragment) {
    injectSettingFragment(settingFragment);
  }

  @Override
  public void inject(WalletFragment walletFragment) {
    injectWalletFragment(walletFragment);
  }

  @Override
  public void inject(RideStartOGBActivity rideStartOGBActivity) {
    injectRideStartOGBActivity(rideStartOGBActivity);
  }

  @Override
  public void inject(RideStartOGGActivity rideStartOGGActivity) {
    injectRideStartOGGActivity(rideStartOGGActivity);
  }

  @Override
  public void inject(ActivityListofBikes activityListofBikes) {
    injectActivityListofBikes(activityListofBikes);
  }

  @Override
  public void inject(ActivityOfferDetail activityOfferDetail) {
    injectActivityOfferDetail(activityOfferDetail);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(DashboardActivity dashboardActivity) {
    injectDashboardActivity(dashboardActivity);
  }

  @Override
  public void inject(ActivityVerification activityVerification) {
    injectActivityVerification(activityVerification);
  }

  @Override
  public void inject(MapFragment mapFragment) {
    injectMapFragment(mapFragment);
  }

  @Override
  public void inject(StatsFragment statsFragment) {
    injectStatsFragment(statsFragment);
  }

  @Override
  public void inject(RideHistoryFragment rideHistoryFragment) {
    injectRideHistoryFragment(rideHistoryFragment);
  }

  @Override
  public void inject(SupportFragment supportFragment) {
    injectSupportFragment(supportFragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(QrCodeActivity qrCodeActivity) {
    injectQrCodeActivity(qrCodeActivity);
  }

  @Override
  public void inject(ThankyouActivity thankyouActivity) {
    injectThankyouActivity(thankyouActivity);
  }

  @Override
  public void inject(ActivitySignup activitySignup) {
    injectActivitySignup(activitySignup);
  }

  @Override
  public void inject(RideStartAXAActivity rideStartAXAActivity) {
    injectRideStartAXAActivity(rideStartAXAActivity);
  }

  @Override
  public void inject(ActivityForgotPassword activityForgotPassword) {
    injectActivityForgotPassword(activityForgotPassword);
  }

  @Override
  public void inject(ActivitySignupName activitySignupName) {
    injectActivitySignupName(activitySignupName);
  }

  @Override
  public void inject(ActivitySignupEmail activitySignupEmail) {
    injectActivitySignupEmail(activitySignupEmail);
  }

  @Override
  public void inject(ActivitySignupPassword activitySignupPassword) {
    injectActivitySignupPassword(activitySignupPassword);
  }

  @Override
  public void inject(ActivityLogin activityLogin) {
    injectActivityLogin(activityLogin);
  }

  @Override
  public void inject(ActivityChooseBike activityChooseBike) {
    injectActivityChooseBike(activityChooseBike);
  }

  @Override
  public void inject(OfferPromoListFragment offerPromoListFragment) {
    injectOfferPromoListFragment(offerPromoListFragment);
  }

  @Override
  public void inject(MyOfferListFragment myOfferListFragment) {
    injectMyOfferListFragment(myOfferListFragment);
  }

  @Override
  public void inject(RideEndOGGFragment rideEndOGGFragment) {
    injectRideEndOGGFragment(rideEndOGGFragment);
  }

  @Override
  public void inject(RideEndOGBFragment rideEndOGBFragment) {
    injectRideEndOGBFragment(rideEndOGBFragment);
  }

  @Override
  public void inject(RideEndAXAFragment rideEndAXAFragment) {
    injectRideEndAXAFragment(rideEndAXAFragment);
  }

  @Override
  public void inject(RideStartNinebotActivity rideStartNinebotActivity) {
    injectRideStartNinebotActivity(rideStartNinebotActivity);
  }

  @Override
  public void inject(RideEndNinebotFragment rideEndNinebotFragment) {
    injectRideEndNinebotFragment(rideEndNinebotFragment);
  }

  @Override
  public void inject(RideEndNetScooterFragment rideEndNetScooterFragment) {
    injectRideEndNetScooterFragment(rideEndNetScooterFragment);
  }

  @Override
  public void inject(RideStartNetScooterActivity rideStartNetScooterActivity) {
    injectRideStartNetScooterActivity(rideStartNetScooterActivity);
  }

  @Override
  public void inject(RideStartOGBScooterActivity rideStartOGBScooterActivity) {
    injectRideStartOGBScooterActivity(rideStartOGBScooterActivity);
  }

  @Override
  public void inject(ActivityStripeIdeal activityStripeIdeal) {
    injectActivityStripeIdeal(activityStripeIdeal);
  }

  /**
   * BackgroundLocation can also be injected on its own. Its ride-end subclasses get the same two
   * fields through their own helpers.
   */
  @Override
  public void inject(BackgroundLocation backgroundLocation) {
    injectBackgroundLocation(backgroundLocation);
  }

  /**
   * This is the only non-UI target in the component, and it receives only Session.
   */
  @Override
  public void inject(LocationUpdatesService locationUpdatesService) {
    injectLocationUpdatesService(locationUpdatesService);
  }

  @Override
  public void inject(FragmentRideStart fragmentRideStart) {
    injectFragmentRideStart(fragmentRideStart);
  }

  /**
   * The private helpers call the target's MembersInjector setters one after another with values
   * from the shared providers, then return the instance they were given. Any get() here may be the
   * first one and create the object; later injections reuse it.
   */
  private FagFragment injectFagFragment(FagFragment instance) {
    FagFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    FagFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Same pair as FagFragment: one Session and one Service, both shared with every other target.
   */
  private FragmentPrivateFleet injectFragmentPrivateFleet(FragmentPrivateFleet instance) {
    FragmentPrivateFleet_MembersInjector.injectSession(instance, provideSessionProvider.get());
    FragmentPrivateFleet_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  private ActivityDinarak injectActivityDinarak(ActivityDinarak instance) {
    ActivityDinarak_MembersInjector.injectSession(instance, provideSessionProvider.get());
    ActivityDinarak_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Session only. This screen gets no Service, so no Retrofit is created on its account.
   */
  private ActivityGender injectActivityGender(ActivityGender instance) {
    ActivityGender_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session only, like the signup screens below.
   */
  private SettingFragment injectSettingFragment(SettingFragment instance) {
    SettingFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session then Service. If Session was never requested before, the Session get() creates it
   * here, and the Service get() then reuses it through Retrofit.
   */
  private WalletFragment injectWalletFragment(WalletFragment instance) {
    WalletFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    WalletFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Receives Bluetooth, the OGB lock manager, location and session, but no Service, so any server
   * calls from this activity would need another route.
   */
  private RideStartOGBActivity injectRideStartOGBActivity(RideStartOGBActivity instance) {
    RideStartOGBActivity_MembersInjector.injectBluetoothUtils(
        instance, provideBluetoothUtilsProvider.get());
    RideStartOGBActivity_MembersInjector.injectOgbLockManager(
        instance, provideOGBLockManagerProvider.get());
    RideStartOGBActivity_MembersInjector.injectLocationManager(
        instance, provideLocationProvider.get());
    RideStartOGBActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Unlike the other lock-based start screens, this one gets location, session and Service but no
   * Bluetooth helper or lock manager.
   */
  private RideStartOGGActivity injectRideStartOGGActivity(RideStartOGGActivity instance) {
    RideStartOGGActivity_MembersInjector.injectLocationManager(
        instance, provideLocationProvider.get());
    RideStartOGGActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
    RideStartOGGActivity_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * The bike list is the only non-ride screen that receives LocationManager, alongside Session and
   * Service.
   */
  private ActivityListofBikes injectActivityListofBikes(ActivityListofBikes instance) {
    ActivityListofBikes_MembersInjector.injectSession(instance, provideSessionProvider.get());
    ActivityListofBikes_MembersInjector.injectService(instance, providesServiceProvider.get());
    ActivityListofBikes_MembersInjector.injectLocationManager(
        instance, provideLocationProvider.get());
    return instance;
  }

  /**
   * Session plus Service.
   */
  private ActivityOfferDetail injectActivityOfferDetail(ActivityOfferDetail instance) {
    ActivityOfferDetail_MembersInjector.injectSession(instance, provideSessionProvider.get());
    ActivityOfferDetail_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Session plus Service. Because the splash screen is typically the first target, these calls can
   * be the ones that first build Session, Application, Retrofit and Service.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
    SplashActivity_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Session only. The dashboard itself holds no Service or location objects from this component.
   */
  private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
    DashboardActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session plus Service.
   */
  private ActivityVerification injectActivityVerification(ActivityVerification instance) {
    ActivityVerification_MembersInjector.injectSession(instance, provideSessionProvider.get());
    ActivityVerification_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Service is requested before Session here. The Service get() can build Session on the way
   * through Retrofit, and the next line then returns that same cached Session, so the order has no
   * effect on which objects are injected.
   */
  private MapFragment injectMapFragment(MapFragment instance) {
    MapFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    MapFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session plus Service.
   */
  private StatsFragment injectStatsFragment(StatsFragment instance) {
    StatsFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    StatsFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Service first, then Session; as with MapFragment, both resolve to the single cached objects.
   */
  private RideHistoryFragment injectRideHistoryFragment(RideHistoryFragment instance) {
    RideHistoryFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    RideHistoryFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Same pattern as RideHistoryFragment: Service, then Session.
   */
  private SupportFragment injectSupportFragment(SupportFragment instance) {
    SupportFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    SupportFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session plus Service.
   */
  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    ProfileFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Service, then Session. The scanner screen gets neither Bluetooth nor lock managers.
   */
  private QrCodeActivity injectQrCodeActivity(QrCodeActivity instance) {
    QrCodeActivity_MembersInjector.injectService(instance, providesServiceProvider.get());
    QrCodeActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Service, then Session.
   */
  private ThankyouActivity injectThankyouActivity(ThankyouActivity instance) {
    ThankyouActivity_MembersInjector.injectService(instance, providesServiceProvider.get());
    ThankyouActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session only, like the other signup steps.
   */
  private ActivitySignup injectActivitySignup(ActivitySignup instance) {
    ActivitySignup_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Four dependencies: Bluetooth, the AXA lock manager, location and session. There is no Service,
   * matching the OGB start screen.
   */
  private RideStartAXAActivity injectRideStartAXAActivity(RideStartAXAActivity instance) {
    RideStartAXAActivity_MembersInjector.injectBluetoothUtils(
        instance, provideBluetoothUtilsProvider.get());
    RideStartAXAActivity_MembersInjector.injectAxaLockManager(
        instance, provideAXALockManagerProvider.get());
    RideStartAXAActivity_MembersInjector.injectLocationManager(
        instance, provideLocationProvider.get());
    RideStartAXAActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session only.
   */
  private ActivityForgotPassword injectActivityForgotPassword(ActivityForgotPassword instance) {
    ActivityForgotPassword_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session only.
   */
  private ActivitySignupName injectActivitySignupName(ActivitySignupName instance) {
    ActivitySignupName_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session only.
   */
  private ActivitySignupEmail injectActivitySignupEmail(ActivitySignupEmail instance) {
    ActivitySignupEmail_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session only.
   */
  private ActivitySignupPassword injectActivitySignupPassword(ActivitySignupPassword instance) {
    ActivitySignupPassword_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session plus Service.
   */
  private ActivityLogin injectActivityLogin(ActivityLogin instance) {
    ActivityLogin_MembersInjector.injectSession(instance, provideSessionProvider.get());
    ActivityLogin_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Service, then Session.
   */
  private ActivityChooseBike injectActivityChooseBike(ActivityChooseBike instance) {
    ActivityChooseBike_MembersInjector.injectService(instance, providesServiceProvider.get());
    ActivityChooseBike_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session plus Service.
   */
  private OfferPromoListFragment injectOfferPromoListFragment(OfferPromoListFragment instance) {
    OfferPromoListFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    OfferPromoListFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Session plus Service.
   */
  private MyOfferListFragment injectMyOfferListFragment(MyOfferListFragment instance) {
    MyOfferListFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    MyOfferListFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * BackgroundLocation_MembersInjector accepts this instance, so the fragment is a
   * BackgroundLocation subtype. Inherited fields are set first, then the subclass's own. Both
   * Session setters receive the identical cached object, and both Service setters do too.
   */
  private RideEndOGGFragment injectRideEndOGGFragment(RideEndOGGFragment instance) {
    BackgroundLocation_MembersInjector.injectSession(instance, provideSessionProvider.get());
    BackgroundLocation_MembersInjector.injectService(instance, providesServiceProvider.get());
    RideEndOGGFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    RideEndOGGFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Same two-stage order as the OGG ride-end helper: BackgroundLocation's Session and Service
   * first, then the OGB fragment's own pair.
   */
  private RideEndOGBFragment injectRideEndOGBFragment(RideEndOGBFragment instance) {
    BackgroundLocation_MembersInjector.injectSession(instance, provideSessionProvider.get());
    BackgroundLocation_MembersInjector.injectService(instance, providesServiceProvider.get());
    RideEndOGBFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    RideEndOGBFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Same two-stage order as the other ride-end helpers, with the AXA fragment's own Session and
   * Service set second.
   */
  private RideEndAXAFragment injectRideEndAXAFragment(RideEndAXAFragment instance) {
    BackgroundLocation_MembersInjector.injectSession(instance, provideSessionProvider.get());
    BackgroundLocation_MembersInjector.injectService(instance, providesServiceProvider.get());
    RideEndAXAFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    RideEndAXAFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Five dependencies, the most of any target here: the Ninebot manager, session, Service,
   * Bluetooth and location. Each comes from a cached provider, so the manager it holds is the same
   * one any later Ninebot start screen gets.
   */
  private RideStartNinebotActivity injectRideStartNinebotActivity(
      RideStartNinebotActivity instance) {
    RideStartNinebotActivity_MembersInjector.injectNinebotManager(
        instance, provideNineBotMangerProvider.get());
    RideStartNinebotActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
    RideStartNinebotActivity_MembersInjector.injectService(instance, providesServiceProvider.get());
    RideStartNinebotActivity_MembersInjector.injectBluetoothUtils(
        instance, provideBluetoothUtilsProvider.get());
    RideStartNinebotActivity_MembersInjector.injectLocationManager(
        instance, provideLocationProvider.get());
    return instance;
  }

  /**
   * The only ride-end helper that also sets LocationManager. It is set after the inherited
   * BackgroundLocation fields and before this fragment's own Session and Service.
   */
  private RideEndNinebotFragment injectRideEndNinebotFragment(RideEndNinebotFragment instance) {
    BackgroundLocation_MembersInjector.injectSession(instance, provideSessionProvider.get());
    BackgroundLocation_MembersInjector.injectService(instance, providesServiceProvider.get());
    RideEndNinebotFragment_MembersInjector.injectLocationManager(
        instance, provideLocationProvider.get());
    RideEndNinebotFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    RideEndNinebotFragment_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Inherited BackgroundLocation fields first, then this fragment's own Session and Service. No
   * location or Bluetooth objects are set.
   */
  private RideEndNetScooterFragment injectRideEndNetScooterFragment(
      RideEndNetScooterFragment instance) {
    BackgroundLocation_MembersInjector.injectSession(instance, provideSessionProvider.get());
    BackgroundLocation_MembersInjector.injectService(instance, providesServiceProvider.get());
    RideEndNetScooterFragment_MembersInjector.injectSession(instance, provideSessionProvider.get());
    RideEndNetScooterFragment_MembersInjector.injectService(
        instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * The one ride-start screen with neither Bluetooth nor a lock manager; it gets Service, session
   * and location.
   */
  private RideStartNetScooterActivity injectRideStartNetScooterActivity(
      RideStartNetScooterActivity instance) {
    RideStartNetScooterActivity_MembersInjector.injectService(
        instance, providesServiceProvider.get());
    RideStartNetScooterActivity_MembersInjector.injectSession(
        instance, provideSessionProvider.get());
    RideStartNetScooterActivity_MembersInjector.injectLocationManager(
        instance, provideLocationProvider.get());
    return instance;
  }

  /**
   * Bluetooth, the OGB scooter lock manager, location and session, with no Service. The scooter
   * lock manager has its own provider, separate from the OGB lock manager given to
   * RideStartOGBActivity.
   */
  private RideStartOGBScooterActivity injectRideStartOGBScooterActivity(
      RideStartOGBScooterActivity instance) {
    RideStartOGBScooterActivity_MembersInjector.injectBluetoothUtils(
        instance, provideBluetoothUtilsProvider.get());
    RideStartOGBScooterActivity_MembersInjector.injectOgbScooterLockManager(
        instance, provideOgbScooterLockManagerProvider.get());
    RideStartOGBScooterActivity_MembersInjector.injectLocationManager(
        instance, provideLocationProvider.get());
    RideStartOGBScooterActivity_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session only. There is no Service, unlike the Dinarak payment screen.
   */
  private ActivityStripeIdeal injectActivityStripeIdeal(ActivityStripeIdeal instance) {
    ActivityStripeIdeal_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * The direct counterpart of the first two setter calls in each ride-end helper.
   */
  private BackgroundLocation injectBackgroundLocation(BackgroundLocation instance) {
    BackgroundLocation_MembersInjector.injectSession(instance, provideSessionProvider.get());
    BackgroundLocation_MembersInjector.injectService(instance, providesServiceProvider.get());
    return instance;
  }

  /**
   * Session only, the same shared object the activities hold, so changes made through it from
   * either side are visible to both.
   */
  private LocationUpdatesService injectLocationUpdatesService(LocationUpdatesService instance) {
    LocationUpdatesService_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Session only, even though the ride-start activities around it receive more.
   */
  private FragmentRideStart injectFragmentRideStart(FragmentRideStart instance) {
    FragmentRideStart_MembersInjector.injectSession(instance, provideSessionProvider.get());
    return instance;
  }

  /**
   * Collects the two modules before the component exists. Each setter rejects null at once through
   * Preconditions.checkNotNull, which throws NullPointerException, so a module is null at build()
   * only if its setter was never called. Calling a setter again replaces the earlier module.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {}

    /**
     * Required. Every provider except Retrofit and Service is created from this module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional. build() creates a NetworkModule if this was never called.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * Checks AppModule first so that a missing one fails here with IllegalStateException, rather
     * than later inside a factory.
     */
    public AppComponent build() {
      // There is no fallback for AppModule, unlike NetworkModule below, so a call such as
      // builder().build() always throws.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Falls back to the no-argument constructor and stores the result on the builder. A second
      // build() from the same builder therefore reuses that same NetworkModule.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // Each build() returns a new component with its own providers. Two components built from one
      // builder share module objects but not cached instances, so each would create its own
      // Session and Service.
      return new DaggerAppComponent(this);
    }
  }
}
