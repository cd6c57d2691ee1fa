/*
 * Builds the object graph for the application and its activities on top of Dagger's Android
 * injector types. The caller gets a builder from builder(), seeds the BaseApplication, calls
 * build(), then calls inject(application). That call installs dispatching injectors whose activity
 * map ties each of thirteen activity classes to a provider of a fresh per-activity builder. When
 * an activity is injected, the dispatcher takes a builder from that provider, seeds it, builds a
 * subcomponent and calls its inject(), which sets the activity's fragment injectors and its own
 * fields from factory calls. Only MainActivity's subcomponent holds a nested fragment
 * subcomponent, and this class stores no injected object between injections.
 */
package com.brideren.di.injector;

import com.brideren.account.about.AboutActivity;
import com.brideren.account.about.AboutActivityInjector;
import com.brideren.account.about.ContactUsActivity;
import com.brideren.account.about.ContactUsActivityInjector;
import com.brideren.account.forgetpass.ForgetPasswordActivity;
import com.brideren.account.forgetpass.ForgetPasswordActivityInjector;
import com.brideren.account.forgetpass.ResetPasswrodActivity;
import com.brideren.account.forgetpass.VerifyCodeManagerFactory;
import com.brideren.account.information.PersonalInformationActivity;
import com.brideren.account.information.PersonalInformationInjector;
import com.brideren.account.information.PhotoPickerPresenterFactory;
import com.brideren.account.login.CommitUserLoanActivity;
import com.brideren.account.login.LoginActivity;
import com.brideren.account.my.MyFragment;
import com.brideren.account.my.MyFragmentFactory;
import com.brideren.account.my.MyFragmentInjector;
import com.brideren.account.my.MyPresenterFactory;
import com.brideren.account.opinion.OpinionFeedbackActivity;
import com.brideren.account.opinion.OpinionFeedbackPresenterFactory;
import com.brideren.account.opinion.PresenterInjector;
import com.brideren.account.password.UpdatePasswordActivity;
import com.brideren.account.password.UpdatePasswordInjector;
import com.brideren.account.password.UpdatePasswordPresenterFactory;
import com.brideren.account.share.ShareActivity;
import com.brideren.account.share.ShareInjector;
import com.brideren.account.share.SharePresenterFactory;
import com.brideren.main.DataPresenter;
import com.brideren.main.MainActivity;
import com.brideren.main.MainActivityInjector;
import com.brideren.main.MainFragment;
import com.brideren.main.MainFragmentFactory;
import com.brideren.main.MainFragmentInjector;
import com.brideren.main.MainPresenterFactory;
import com.brideren.main.WebViewActivity;
import com.brideren.main.WebViewActivityInjector;
import com.brideren.main.launch.SplashActivity;
import com.brideren.main.launch.SplashInjector;
import com.brideren.main.launch.SplashPresenter_Factory;
import com.brideren.product.ProductFragment;
import com.brideren.product.ProductFragmentInjector;
import com.brideren.product.ProductFragment_Factory;
import com.brideren.product.ProductPresenter_Factory;
import com.brideren.saasclient.BaseApplication;
import com.brideren.saasclient.InjectorInstaller;
import com.brideren.throwbill.ThrowBillFragment;
import com.brideren.throwbill.ThrowBillFragment_Factory;
import com.brideren.throwbill.ThrowBillFragment_MembersInjector;
import com.brideren.throwbill.ThrowBillRepositoryFactory;
import com.brideren.utils.CustomerServiceCallerFactory;

import android.app.Activity;
import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;

import javax.inject.Provider;

/**
 * Serves as the application-level injector; its only state is the thirteen builder providers that
 * initialize() assigns once, in the constructor.
 */
public final class DaggerApplicationComponent implements BaseApplicationSubcomponent {
  /**
   * Each provider field is written once in initialize(), and every get() on it returns a new
   * builder, so no two activity injections share a builder or its seeded activity.
   */
  private Provider<AboutActivitySubcomponent.Builder> aboutActivitySubcomponentProvider;

  /**
   * MainActivity's provider is the only one whose built subcomponent carries further state, a
   * provider of MainFragment builders.
   */
  private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentProvider;

  private Provider<LoginActivitySubcomponent.Builder> loginActivitySubcomponentProvider;

  private Provider<ContactUsActivitySubcomponent.Builder> contactUsActivitySubcomponentProvider;

  private Provider<PersonalInformationActivitySubcomponent.Builder>
      personalInformationActivitySubcomponentProvider;

  private Provider<UpdatePasswordActivitySubcomponent.Builder>
      updatePasswordActivitySubcomponentProvider;

  private Provider<ForgetPasswordActivitySubcomponent.Builder>
      forgetPasswordActivitySubcomponentProvider;

  private Provider<ShareActivitySubcomponent.Builder> shareActivitySubcomponentProvider;

  private Provider<WebViewActivitySubcomponent.Builder>
      webViewActivitySubcomponentProvider;

  private Provider<SplashActivitySubcomponent.Builder> splashActivitySubcomponentProvider;

  /**
   * This field is named for ResetPassword, but its builder is seeded with ResetPasswrodActivity,
   * and that class is its key in the activity map.
   */
  private Provider<ResetPasswordActivitySubcomponent.Builder>
      resetPasswordActivitySubcomponentProvider;

  private Provider<CommitUserLoanActivitySubcomponent.Builder>
      commitUserLoanActivitySubcomponentProvider;

  private Provider<OpinionFeedbackActivitySubcomponent.Builder>
      opinionFeedbackActivitySubcomponentProvider;

  /**
   * Only BaseApplicationSubcomponentBuilder.build() calls this constructor, and only after a
   * non-null application was passed to seedInstance().
   */
  private DaggerApplicationComponent(BaseApplicationSubcomponentBuilder builder) {
    // initialize() must finish before inject() runs, because injectBaseApplication reads every
    // provider field it sets; a null field would put a null provider into the activity map.
    initialize(builder);
  }

  /**
   * Callers must pass the application to seedInstance() before build(), or build() throws
   * IllegalStateException.
   */
  public static BaseApplicationSubcomponent.Builder builder() {
    // The returned builder holds no component yet; each build() after a non-null seedInstance()
    // makes a new DaggerApplicationComponent with its own providers.
    return new BaseApplicationSubcomponentBuilder();
  }

  private void initialize(final BaseApplicationSubcomponentBuilder builder) {
    // Each provider is an anonymous inner instance, so the builders it creates are inner classes
    // bound to this component instance.
    this.aboutActivitySubcomponentProvider =
        new Provider() {
          public AboutActivitySubcomponent.Builder get() {
            return new AboutActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentProvider =
        new Provider() {
          public MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.loginActivitySubcomponentProvider =
        new Provider() {
          public LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.contactUsActivitySubcomponentProvider =
        new Provider() {
          public ContactUsActivitySubcomponent.Builder get() {
            return new ContactUsActivitySubcomponentBuilder();
          }
        };
    this.personalInformationActivitySubcomponentProvider =
        new Provider() {
          public PersonalInformationActivitySubcomponent.Builder get() {
            return new PersonalInformationActivitySubcomponentBuilder();
          }
        };
    this.updatePasswordActivitySubcomponentProvider =
        new Provider() {
          public UpdatePasswordActivitySubcomponent.Builder get() {
            return new UpdatePasswordActivitySubcomponentBuilder();
          }
        };
    this.forgetPasswordActivitySubcomponentProvider =
        new Provider() {
          public ForgetPasswordActivitySubcomponent.Builder get() {
            return new ForgetPasswordActivitySubcomponentBuilder();
          }
        };
    this.shareActivitySubcomponentProvider =
        new Provider() {
          public ShareActivitySubcomponent.Builder get() {
            return new ShareActivitySubcomponentBuilder();
          }
        };
    this.webViewActivitySubcomponentProvider =
        new Provider() {
          public WebViewActivitySubcomponent.Builder get() {
            return new WebViewActivitySubcomponentBuilder();
          }
        };
    this.splashActivitySubcomponentProvider =
        new Provider() {
          public SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.resetPasswordActivitySubcomponentProvider =
        new Provider() {
          public ResetPasswordActivitySubcomponent.Builder get() {
            return new ResetPasswordActivitySubcomponentBuilder();
          }
        };
    this.commitUserLoanActivitySubcomponentProvider =
        new Provider() {
          public CommitUserLoanActivitySubcomponent.Builder get() {
            return new CommitUserLoanActivitySubcomponentBuilder();
          }
        };
    // No provider here reads another, so the assignments can be reordered freely; the activity map
    // is only built later, inside injectBaseApplication.
    this.opinionFeedbackActivitySubcomponentProvider =
        new Provider() {
          public OpinionFeedbackActivitySubcomponent.Builder get() {
            return new OpinionFeedbackActivitySubcomponentBuilder();
          }
        };
  }

  /**
   * Runs once per inject(application) call. Calling it again rebuilds every map but reuses this
   * component's providers.
   */
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    // Only this call gets keyed entries. The argument 13 equals the number of classes chained
    // below, so change both together when an activity is added or removed. Each key must be the
    // exact class that its builder's seedInstance() accepts.
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance,
        DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
            MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(13)
                .put(AboutActivity.class, (Provider) aboutActivitySubcomponentProvider)
                .put(MainActivity.class, (Provider) mainActivitySubcomponentProvider)
                .put(LoginActivity.class, (Provider) loginActivitySubcomponentProvider)
                .put(ContactUsActivity.class, (Provider) contactUsActivitySubcomponentProvider)
                .put(
                    PersonalInformationActivity.class,
                    (Provider) personalInformationActivitySubcomponentProvider)
                .put(
                    UpdatePasswordActivity.class,
                    (Provider) updatePasswordActivitySubcomponentProvider)
                .put(
                    ForgetPasswordActivity.class,
                    (Provider) forgetPasswordActivitySubcomponentProvider)
                .put(ShareActivity.class, (Provider) shareActivitySubcomponentProvider)
                .put(WebViewActivity.class, (Provider) webViewActivitySubcomponentProvider)
                .put(SplashActivity.class, (Provider) splashActivitySubcomponentProvider)
                .put(ResetPasswrodActivity.class, (Provider) resetPasswordActivitySubcomponentProvider)
                .put(
                    CommitUserLoanActivity.class,
                    (Provider) commitUserLoanActivitySubcomponentProvider)
                .put(
                    OpinionFeedbackActivity.class,
                    (Provider) opinionFeedbackActivitySubcomponentProvider)
                .build()));
    // Broadcast receivers, fragments, services and content providers get dispatchers over empty
    // maps, so no class of those four kinds has a factory at application level; a request to
    // inject one finds no entry.
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
    DaggerApplication_MembersInjector.injectServiceInjector(instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
    // This runs after the five dispatcher fields are set, and it records on the application that
    // injection has happened, which DaggerApplication checks before injecting again.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    // InjectorInstaller receives its own dispatcher over an empty map, separate from the five
    // above, so any class injected through it finds no factory.
    InjectorInstaller.setAndroidInjector(
        instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
    // The same application object that came in is returned, now with its injector fields set.
    return instance;
  }

  @Override
  public void inject(BaseApplication application) {
    // The filled application is returned by injectBaseApplication, but this method drops it
    // because the argument is already the object that was changed.
    injectBaseApplication(application);
  }

  /**
   * This is an inner, non-static class, so it can only be created through this component's
   * provider. seedInstance() stores the activity and build() checks that it was stored. The other activity
   * builders below follow the same contract.
   */
  private final class AboutActivitySubcomponentBuilder
      extends AboutActivitySubcomponent.Builder {
    private AboutActivity seedInstance;

    @Override
    public void seedInstance(AboutActivity activity) {
      // Preconditions.checkNotNull throws NullPointerException on null, so seedInstance is never
      // set to null here; a second call overwrites the first seed.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public AboutActivitySubcomponent build() {
      // The exception names the canonical class, so a missing seedInstance() call shows which activity was
      // not passed in.
      if (seedInstance == null) {
        throw new IllegalStateException(AboutActivity.class.getCanonicalName() + " must be set");
      }
      // The subcomponent keeps no reference to the builder or its seed; the activity to fill is
      // passed again to inject().
      return new AboutActivitySubcomponentImpl(this);
    }
  }

  /**
   * Same contract as AboutActivitySubcomponentBuilder: seedInstance() must run before build().
   */
  private final class MainActivitySubcomponentBuilder
      extends MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public void seedInstance(MainActivity activity) {
      // A null activity fails here at once with NullPointerException, before build() can run.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      // Each MainActivitySubcomponentImpl sets up its own MainFragment builder provider in its
      // constructor, so every built MainActivity subcomponent has a separate fragment dispatcher
      // source.
      return new MainActivitySubcomponentImpl(this);
    }
  }

  /**
   * Same contract: seedInstance() must be given the activity before build().
   */
  private final class LoginActivitySubcomponentBuilder
      extends LoginActivitySubcomponent.Builder {
    private LoginActivity seedInstance;

    @Override
    public void seedInstance(LoginActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public LoginActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      // The built Login subcomponent fills only the two fragment injector fields and nothing
      // specific to LoginActivity.
      return new LoginActivitySubcomponentImpl(this);
    }
  }

  /**
   * Same contract: seedInstance() must be given the activity before build().
   */
  private final class ContactUsActivitySubcomponentBuilder
      extends ContactUsActivitySubcomponent.Builder {
    private ContactUsActivity seedInstance;

    @Override
    public void seedInstance(ContactUsActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public ContactUsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ContactUsActivity.class.getCanonicalName() + " must be set");
      }
      // The built subcomponent gives ContactUsActivity a caller object from
      // CustomerServiceCallerFactory on every injection.
      return new ContactUsActivitySubcomponentImpl(this);
    }
  }

  /**
   * Same contract: seedInstance() must be given the activity before build().
   */
  private final class PersonalInformationActivitySubcomponentBuilder
      extends PersonalInformationActivitySubcomponent.Builder {
    private PersonalInformationActivity seedInstance;

    @Override
    public void seedInstance(PersonalInformationActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public PersonalInformationActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            PersonalInformationActivity.class.getCanonicalName() + " must be set");
      }
      // The built subcomponent sets a photo picker presenter on the activity as well as the two
      // fragment injectors.
      return new PersonalInformationActivitySubcomponentImpl(this);
    }
  }

  /**
   * Same contract: seedInstance() must be given the activity before build().
   */
  private final class UpdatePasswordActivitySubcomponentBuilder
      extends UpdatePasswordActivitySubcomponent.Builder {
    private UpdatePasswordActivity seedInstance;

    @Override
    public void seedInstance(UpdatePasswordActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public UpdatePasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            UpdatePasswordActivity.class.getCanonicalName() + " must be set");
      }
      // The subcomponent built here asks UpdatePasswordPresenterFactory for a presenter each time
      // an activity is injected.
      return new UpdatePasswordActivitySubcomponentImpl(this);
    }
  }

  /**
   * Same contract: seedInstance() must be given the activity before build().
   */
  private final class ForgetPasswordActivitySubcomponentBuilder
      extends ForgetPasswordActivitySubcomponent.Builder {
    private ForgetPasswordActivity seedInstance;

    @Override
    public void seedInstance(ForgetPasswordActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public ForgetPasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ForgetPasswordActivity.class.getCanonicalName() + " must be set");
      }
      // The built subcomponent passes a verify code manager from VerifyCodeManagerFactory to
      // ForgetPasswordActivityInjector.
      return new ForgetPasswordActivitySubcomponentImpl(this);
    }
  }

  /**
   * Same contract: seedInstance() must be given the activity before build().
   */
  private final class ShareActivitySubcomponentBuilder
      extends ShareActivitySubcomponent.Builder {
    private ShareActivity seedInstance;

    @Override
    public void seedInstance(ShareActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public ShareActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShareActivity.class.getCanonicalName() + " must be set");
      }
      // The built Share subcomponent sets two fields, a phone caller and a share presenter.
      return new ShareActivitySubcomponentImpl(this);
    }
  }

  /**
   * Same contract: seedInstance() must be given the activity before build().
   */
  private final class WebViewActivitySubcomponentBuilder
      extends WebViewActivitySubcomponent.Builder {
    private WebViewActivity seedInstance;

    @Override
    public void seedInstance(WebViewActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public WebViewActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WebViewActivity.class.getCanonicalName() + " must be set");
      }
      // WebViewActivity's subcomponent sets only the call helper beyond the fragment injectors.
      return new WebViewActivitySubcomponentImpl(this);
    }
  }

  /**
   * Same contract: seedInstance() must be given the activity before build().
   */
  private final class SplashActivitySubcomponentBuilder
      extends SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public void seedInstance(SplashActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public SplashActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      // The built Splash subcomponent injects a presenter from SplashPresenter_Factory.create() on
      // each injection.
      return new SplashActivitySubcomponentImpl(this);
    }
  }

  /**
   * Follows the same seed-then-build contract as the other activity builders; it accepts
   * ResetPasswrodActivity, which is exactly the key that its provider has in the activity map.
   */
  private final class ResetPasswordActivitySubcomponentBuilder
      extends ResetPasswordActivitySubcomponent.Builder {
    /**
     * Stays null until seedInstance() runs, which is what build() tests for.
     */
    private ResetPasswrodActivity seedInstance;

    @Override
    public void seedInstance(ResetPasswrodActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public ResetPasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ResetPasswrodActivity.class.getCanonicalName() + " must be set");
      }
      return new ResetPasswordActivitySubcomponentImpl(this);
    }
  }

  /**
   * Same contract: seedInstance() must be given the activity before build().
   */
  private final class CommitUserLoanActivitySubcomponentBuilder
      extends CommitUserLoanActivitySubcomponent.Builder {
    private CommitUserLoanActivity seedInstance;

    @Override
    public void seedInstance(CommitUserLoanActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public CommitUserLoanActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CommitUserLoanActivity.class.getCanonicalName() + " must be set");
      }
      // CommitUserLoanActivity's subcomponent, like Login's, fills only the two fragment
      // injectors.
      return new CommitUserLoanActivitySubcomponentImpl(this);
    }
  }

  /**
   * Same contract: seedInstance() must be given the activity before build().
   */
  private final class OpinionFeedbackActivitySubcomponentBuilder
      extends OpinionFeedbackActivitySubcomponent.Builder {
    private OpinionFeedbackActivity seedInstance;

    @Override
    public void seedInstance(OpinionFeedbackActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    public OpinionFeedbackActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            OpinionFeedbackActivity.class.getCanonicalName() + " must be set");
      }
      // The built subcomponent gives OpinionFeedbackActivity a presenter through
      // PresenterInjector.
      return new OpinionFeedbackActivitySubcomponentImpl(this);
    }
  }

  /**
   * Unlike the activity builders, this one is static, because it must exist before any
   * DaggerApplicationComponent does; builder() is the only place that creates it.
   */
  private static final class BaseApplicationSubcomponentBuilder
      extends BaseApplicationSubcomponent.Builder {
    private BaseApplication seedInstance;

    @Override
    public void seedInstance(BaseApplication application) {
      this.seedInstance = Preconditions.checkNotNull(application);
    }

    public BaseApplicationSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BaseApplication.class.getCanonicalName() + " must be set");
      }
      // Calling build() twice on one builder yields two separate components, each with freshly
      // made providers and the same seed.
      return new DaggerApplicationComponent(this);
    }
  }

  /**
   * Holds no fields; every injection starts from new dispatchers and a new factory result.
   */
  private final class AboutActivitySubcomponentImpl
      implements AboutActivitySubcomponent {
    private AboutActivitySubcomponentImpl(AboutActivitySubcomponentBuilder builder) {}

    private AboutActivity injectActivity(AboutActivity instance) {
      // Both fragment dispatchers use empty maps, so no fragment inside AboutActivity has a
      // registered injector.
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      // The caller object comes from CustomerServiceCallerFactory.newInstance() on each injection;
      // nothing is kept between activity instances.
      AboutActivityInjector.inject(instance,
          CustomerServiceCallerFactory.newInstance());
      return instance;
    }

    @Override
    public void inject(AboutActivity activity) {
      injectActivity(activity);
    }
  }

  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    /**
     * Assigned in the constructor and used as the only entry in this activity's support fragment
     * dispatcher.
     */
    private Provider<MainFragmentSubcomponent.Builder> mainFragmentSubcomponentProvider;
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      // This must run before inject(), since injectActivity places this provider into the fragment
      // map.
      initialize(builder);
    }

    /**
     * Serves MainFragment instances that ask the activity's support fragment injector, and sets
     * the same presenter from MainPresenterFactory.create() as injectMainFragment does.
     */
    private final class MainFragmentSubcomponentImpl implements MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragmentSubcomponentBuilder builder) {}

      private MainFragment injectFragment(MainFragment instance) {
        MainFragmentInjector.injectPresenter(instance, MainPresenterFactory.create());
        return instance;
      }

      @Override
      public void inject(MainFragment fragment) {
        injectFragment(fragment);
      }
    }

    /**
     * This builder is nested in the activity component, so a MainFragment builder exists only
     * through a MainActivity injection. build() fails if seedInstance() was not given the fragment.
     */
    private final class MainFragmentSubcomponentBuilder
        extends MainFragmentSubcomponent.Builder {
      private MainFragment seedInstance;

      @Override
      public void seedInstance(MainFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      /**
       * A builder obtained from the provider but never given a fragment throws here, with
       * MainFragment's canonical name in the message.
       */
      public MainFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(MainFragment.class.getCanonicalName() + " must be set");
        }
        return new MainFragmentSubcomponentImpl(this);
      }
    }

    private void initialize(final MainActivitySubcomponentBuilder builder) {
      // Like the activity providers, get() returns a new builder each time, bound to this
      // MainActivity subcomponent.
      this.mainFragmentSubcomponentProvider =
          new Provider() {
            public MainFragmentSubcomponent.Builder get() {
              return new MainFragmentSubcomponentBuilder();
            }
          };
    }

    /**
     * Sets MyFragment's presenter from MyPresenterFactory.newInstance() and returns the same
     * fragment so the call can be nested in the setter below.
     */
    private MyFragment injectMyFragment(MyFragment instance) {
      MyFragmentInjector.injectPresenter(instance, MyPresenterFactory.newInstance());
      return instance;
    }

    /**
     * This directly fills the MainFragment instance that the activity receives, so it does not go
     * through the fragment dispatcher.
     */
    private MainFragment injectMainFragment(MainFragment instance) {
      MainFragmentInjector.injectPresenter(instance, MainPresenterFactory.create());
      return instance;
    }

    /**
     * ProductFragment's presenter comes from ProductPresenter_Factory.create() on each call.
     */
    private ProductFragment injectProductFragment(ProductFragment instance) {
      ProductFragmentInjector.injectPresenter(instance, ProductPresenter_Factory.create());
      return instance;
    }

    /**
     * ThrowBillFragment's presenter is filled from ThrowBillRepositoryFactory.newInstance().
     */
    private ThrowBillFragment injectThrowBillFragment(ThrowBillFragment instance) {
      ThrowBillFragment_MembersInjector.injectPresenter(instance,
          ThrowBillRepositoryFactory.newInstance());
      return instance;
    }

    private MainActivity injectActivity(MainActivity instance) {
      // The support dispatcher maps only MainFragment.class, matched by exact class, so
      // ProductFragment, ThrowBillFragment, MyFragment or a subclass passed to it finds no
      // factory.
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance,
          DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
              Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>singletonMap(
                  MainFragment.class, (Provider) mainFragmentSubcomponentProvider)));
      // The framework fragment dispatcher is empty, so only support-library MainFragment instances
      // can be injected through this activity.
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      // DataPresenter comes from its no-argument constructor rather than from a factory.
      MainActivityInjector.injectDataPresenter(instance, new DataPresenter());
      // Each of the four fragments is made by its factory and filled with its presenter before
      // being set on the activity, so the activity holds ready fragments once inject() returns.
      MainActivityInjector.injectMainFragment(instance,
          injectMainFragment(MainFragmentFactory.create()));
      MainActivityInjector.injectProductFragment(instance,
          injectProductFragment(ProductFragment_Factory.create()));
      MainActivityInjector.injectThrowBillFragment(instance,
          injectThrowBillFragment(ThrowBillFragment_Factory.newFragment()));
      // MyFragment is handled last; these four setters don't read each other, so their order has
      // no effect on the result.
      MainActivityInjector.injectMyFragment(instance,
          injectMyFragment(MyFragmentFactory.newInstance()));
      return instance;
    }

    @Override
    public void inject(MainActivity activity) {
      injectActivity(activity);
    }
  }

  private final class LoginActivitySubcomponentImpl
      implements LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {}

    /**
     * Only the two base fragment injectors are set; LoginActivity gets no other field from this
     * graph.
     */
    private LoginActivity injectActivity(LoginActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      return instance;
    }

    @Override
    public void inject(LoginActivity activity) {
      injectActivity(activity);
    }
  }

  private final class ContactUsActivitySubcomponentImpl
      implements ContactUsActivitySubcomponent {
    private ContactUsActivitySubcomponentImpl(ContactUsActivitySubcomponentBuilder builder) {}

    private ContactUsActivity injectActivity(ContactUsActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      // Like AboutActivity, this activity gets a caller from
      // CustomerServiceCallerFactory.newInstance().
      ContactUsActivityInjector.inject(instance,
          CustomerServiceCallerFactory.newInstance());
      return instance;
    }

    @Override
    public void inject(ContactUsActivity activity) {
      injectActivity(activity);
    }
  }

  private final class PersonalInformationActivitySubcomponentImpl
      implements PersonalInformationActivitySubcomponent {
    private PersonalInformationActivitySubcomponentImpl(
        PersonalInformationActivitySubcomponentBuilder builder) {}

    private PersonalInformationActivity injectActivity(PersonalInformationActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      // The picker presenter is made by PhotoPickerPresenterFactory.create() each time this
      // activity is injected.
      PersonalInformationInjector.injectPicker(instance, PhotoPickerPresenterFactory.create());
      return instance;
    }

    @Override
    public void inject(PersonalInformationActivity activity) {
      injectActivity(activity);
    }
  }

  private final class UpdatePasswordActivitySubcomponentImpl
      implements UpdatePasswordActivitySubcomponent {
    private UpdatePasswordActivitySubcomponentImpl(UpdatePasswordActivitySubcomponentBuilder builder) {}

    private UpdatePasswordActivity injectActivity(UpdatePasswordActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      // The presenter comes from UpdatePasswordPresenterFactory.createPresenter() after the
      // fragment injectors are set.
      UpdatePasswordInjector.injectPresenter(instance,
          UpdatePasswordPresenterFactory.createPresenter());
      return instance;
    }

    @Override
    public void inject(UpdatePasswordActivity activity) {
      injectActivity(activity);
    }
  }

  private final class ForgetPasswordActivitySubcomponentImpl
      implements ForgetPasswordActivitySubcomponent {
    private ForgetPasswordActivitySubcomponentImpl(ForgetPasswordActivitySubcomponentBuilder builder) {}

    private ForgetPasswordActivity injectActivity(ForgetPasswordActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      // ForgetPasswordActivity receives its verify code manager from
      // VerifyCodeManagerFactory.createVerifyCodeManager().
      ForgetPasswordActivityInjector.inject(instance,
          VerifyCodeManagerFactory.createVerifyCodeManager());
      return instance;
    }

    @Override
    public void inject(ForgetPasswordActivity activity) {
      injectActivity(activity);
    }
  }

  private final class ShareActivitySubcomponentImpl
      implements ShareActivitySubcomponent {
    private ShareActivitySubcomponentImpl(ShareActivitySubcomponentBuilder builder) {}

    private ShareActivity injectActivity(ShareActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      // Two fields are set, the phone caller first and then the share presenter; neither call
      // reads the other's result.
      ShareInjector.injectPhoneCaller(instance, CustomerServiceCallerFactory.newInstance());
      ShareInjector.injectSharePresenter(instance, SharePresenterFactory.createPresenter());
      return instance;
    }

    @Override
    public void inject(ShareActivity activity) {
      injectActivity(activity);
    }
  }

  private final class WebViewActivitySubcomponentImpl
      implements WebViewActivitySubcomponent {
    private WebViewActivitySubcomponentImpl(WebViewActivitySubcomponentBuilder builder) {}

    private WebViewActivity injectActivity(WebViewActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      // The call helper is another CustomerServiceCallerFactory result, set after both fragment
      // injectors.
      WebViewActivityInjector.injectCallHelper(instance, CustomerServiceCallerFactory.newInstance());
      return instance;
    }

    @Override
    public void inject(WebViewActivity activity) {
      injectActivity(activity);
    }
  }

  private final class SplashActivitySubcomponentImpl
      implements SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {}

    private SplashActivity injectActivity(SplashActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      // SplashActivity's presenter is the only field set here beyond the fragment injectors.
      SplashInjector.injectPresenter(instance, SplashPresenter_Factory.create());
      return instance;
    }

    @Override
    public void inject(SplashActivity activity) {
      injectActivity(activity);
    }
  }

  private final class ResetPasswordActivitySubcomponentImpl
      implements ResetPasswordActivitySubcomponent {
    private ResetPasswordActivitySubcomponentImpl(
        ResetPasswordActivitySubcomponentBuilder builder) {}

    private ResetPasswrodActivity injectActivity(ResetPasswrodActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      // Like Login and CommitUserLoan, this injection fills only the fragment injectors.
      return instance;
    }

    @Override
    public void inject(ResetPasswrodActivity activity) {
      injectActivity(activity);
    }
  }

  private final class CommitUserLoanActivitySubcomponentImpl
      implements CommitUserLoanActivitySubcomponent {
    private CommitUserLoanActivitySubcomponentImpl(
        CommitUserLoanActivitySubcomponentBuilder builder) {}

    private CommitUserLoanActivity injectActivity(CommitUserLoanActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      // Nothing beyond the two empty fragment dispatchers is injected into CommitUserLoanActivity.
      return instance;
    }

    @Override
    public void inject(CommitUserLoanActivity activity) {
      injectActivity(activity);
    }
  }

  private final class OpinionFeedbackActivitySubcomponentImpl
      implements OpinionFeedbackActivitySubcomponent {
    private OpinionFeedbackActivitySubcomponentImpl(
        OpinionFeedbackActivitySubcomponentBuilder builder) {}

    private OpinionFeedbackActivity injectActivity(OpinionFeedbackActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap()));
      // OpinionFeedbackActivity's presenter comes from
      // OpinionFeedbackPresenterFactory.newInstance() on each injection.
      PresenterInjector.injectPresenter(instance, OpinionFeedbackPresenterFactory.newInstance());
      return instance;
    }

    @Override
    public void inject(OpinionFeedbackActivity activity) {
      injectActivity(activity);
    }
  }
}
