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

import java.util.Collections;

/**
 * Root component. It holds one builder provider per activity, and its inner classes build and
 * inject each activity's subcomponent. Every injection calls the factories again, and nothing is
 * cached here.
 */
public final class DaggerApplicationComponent implements BaseApplicationSubcomponent {
  /**
   * Each provider field is set once in initialize and never reassigned. Each one is keyed by its
   * activity class in injectBaseApplication.
   */
  private javax.a.a<AboutActivitySubcomponent.Builder> aboutActivitySubcomponentProvider;

  private javax.a.a<MainActivitySubcomponent.Builder> mainActivitySubcomponentProvider;

  private javax.a.a<LoginActivitySubcomponent.Builder> loginActivitySubcomponentProvider;

  private javax.a.a<ContactUsActivitySubcomponent.Builder> contactUsActivitySubcomponentProvider;

  private javax.a.a<PersonalInformationActivitySubcomponent.Builder>
      personalInformationActivitySubcomponentProvider;

  private javax.a.a<UpdatePasswordActivitySubcomponent.Builder>
      updatePasswordActivitySubcomponentProvider;

  private javax.a.a<ForgetPasswordActivitySubcomponent.Builder>
      forgetPasswordActivitySubcomponentProvider;

  private javax.a.a<ShareActivitySubcomponent.Builder> shareActivitySubcomponentProvider;

  private javax.a.a<WebViewActivitySubcomponent.Builder>
      webViewActivitySubcomponentProvider;

  private javax.a.a<SplashActivitySubcomponent.Builder> splashActivitySubcomponentProvider;

  private javax.a.a<ResetPasswordActivitySubcomponent.Builder>
      resetPasswordActivitySubcomponentProvider;

  private javax.a.a<CommitUserLoanActivitySubcomponent.Builder>
      commitUserLoanActivitySubcomponentProvider;

  private javax.a.a<OpinionFeedbackActivitySubcomponent.Builder>
      opinionFeedbackActivitySubcomponentProvider;

  /**
   * Only BaseApplicationSubcomponentBuilder.build() calls this constructor, and only after a
   * non-null application was passed to a().
   */
  private DaggerApplicationComponent(BaseApplicationSubcomponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Callers must pass the application to a() before build(), or build() throws
   * IllegalStateException.
   */
  public static BaseApplicationSubcomponent.Builder builder() {
    return new BaseApplicationSubcomponentBuilder();
  }

  /**
   * All thirteen providers are created eagerly. Each get() returns a new builder, so two
   * activities never share builder state.
   */
  private void initialize(final BaseApplicationSubcomponentBuilder builder) {
    this.aboutActivitySubcomponentProvider =
        new javax.a.a() {
          public AboutActivitySubcomponent.Builder get() {
            return new AboutActivitySubcomponentBuilder();
          }

          // c() delegates to get(), so both entry points hand out a fresh builder. The same holds
          // for every provider below.
          @Override
          public Object c() {
            return get();
          }
        };
    this.mainActivitySubcomponentProvider =
        new javax.a.a() {
          public MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }

          @Override
          public Object c() {
            return get();
          }
        };
    this.loginActivitySubcomponentProvider =
        new javax.a.a() {
          public LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }

          @Override
          public Object c() {
            return get();
          }
        };
    this.contactUsActivitySubcomponentProvider =
        new javax.a.a() {
          public ContactUsActivitySubcomponent.Builder get() {
            return new ContactUsActivitySubcomponentBuilder();
          }

          @Override
          public Object c() {
            return get();
          }
        };
    this.personalInformationActivitySubcomponentProvider =
        new javax.a.a() {
          public PersonalInformationActivitySubcomponent.Builder get() {
            return new PersonalInformationActivitySubcomponentBuilder();
          }

          @Override
          public Object c() {
            return get();
          }
        };
    this.updatePasswordActivitySubcomponentProvider =
        new javax.a.a() {
          public UpdatePasswordActivitySubcomponent.Builder get() {
            return new UpdatePasswordActivitySubcomponentBuilder();
          }

          @Override
          public Object c() {
            return get();
          }
        };
    this.forgetPasswordActivitySubcomponentProvider =
        new javax.a.a() {
          public ForgetPasswordActivitySubcomponent.Builder get() {
            return new ForgetPasswordActivitySubcomponentBuilder();
          }

          @Override
          public Object c() {
            return get();
          }
        };
    this.shareActivitySubcomponentProvider =
        new javax.a.a() {
          public ShareActivitySubcomponent.Builder get() {
            return new ShareActivitySubcomponentBuilder();
          }

          @Override
          public Object c() {
            return get();
          }
        };
    this.webViewActivitySubcomponentProvider =
        new javax.a.a() {
          public WebViewActivitySubcomponent.Builder get() {
            return new WebViewActivitySubcomponentBuilder();
          }

          @Override
          public Object c() {
            return get();
          }
        };
    this.splashActivitySubcomponentProvider =
        new javax.a.a() {
          public SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }

          @Override
          public Object c() {
            return get();
          }
        };
    this.resetPasswordActivitySubcomponentProvider =
        new javax.a.a() {
          public ResetPasswordActivitySubcomponent.Builder get() {
            return new ResetPasswordActivitySubcomponentBuilder();
          }

          @Override
          public Object c() {
            return get();
          }
        };
    this.commitUserLoanActivitySubcomponentProvider =
        new javax.a.a() {
          public CommitUserLoanActivitySubcomponent.Builder get() {
            return new CommitUserLoanActivitySubcomponentBuilder();
          }

          @Override
          public Object c() {
            return get();
          }
        };
    this.opinionFeedbackActivitySubcomponentProvider =
        new javax.a.a() {
          public OpinionFeedbackActivitySubcomponent.Builder get() {
            return new OpinionFeedbackActivitySubcomponentBuilder();
          }

          @Override
          public Object c() {
            return get();
          }
        };
  }

  /**
   * Runs once per a(application) call. Calling it again rebuilds every map but reuses this
   * component's providers.
   */
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    // Only this call gets keyed entries. The argument 13 equals the number of classes chained
    // below, so change both together when an activity is added or removed. Each key must be the
    // exact class that its builder's a() accepts.
    dagger.android.c.a(
        instance,
        dagger.android.d.a(
            dagger.a.c.a(13)
                .a(AboutActivity.class, (javax.a.a) aboutActivitySubcomponentProvider)
                .a(MainActivity.class, (javax.a.a) mainActivitySubcomponentProvider)
                .a(LoginActivity.class, (javax.a.a) loginActivitySubcomponentProvider)
                .a(ContactUsActivity.class, (javax.a.a) contactUsActivitySubcomponentProvider)
                .a(
                    PersonalInformationActivity.class,
                    (javax.a.a) personalInformationActivitySubcomponentProvider)
                .a(
                    UpdatePasswordActivity.class,
                    (javax.a.a) updatePasswordActivitySubcomponentProvider)
                .a(
                    ForgetPasswordActivity.class,
                    (javax.a.a) forgetPasswordActivitySubcomponentProvider)
                .a(ShareActivity.class, (javax.a.a) shareActivitySubcomponentProvider)
                .a(WebViewActivity.class, (javax.a.a) webViewActivitySubcomponentProvider)
                .a(SplashActivity.class, (javax.a.a) splashActivitySubcomponentProvider)
                .a(ResetPasswrodActivity.class, (javax.a.a) resetPasswordActivitySubcomponentProvider)
                .a(
                    CommitUserLoanActivity.class,
                    (javax.a.a) commitUserLoanActivitySubcomponentProvider)
                .a(
                    OpinionFeedbackActivity.class,
                    (javax.a.a) opinionFeedbackActivitySubcomponentProvider)
                .a()));
    // These four calls always receive empty maps, unlike the keyed call above.
    dagger.android.c.b(instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
    dagger.android.c.c(instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
    dagger.android.c.d(instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
    dagger.android.c.e(instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
    dagger.android.c.a(instance);
    // This also receives a result built from an empty map, not the activity entries above.
    InjectorInstaller.setAndroidInjector(
        instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
    return instance;
  }

  /**
   * Entry point for the application. It only forwards to injectBaseApplication.
   */
  @Override
  public void a(BaseApplication application) {
    injectBaseApplication(application);
  }

  /**
   * This is an inner, non-static class, so it can only be created through this component's
   * provider. a() stores the activity and build() checks that it was stored. The other activity
   * builders below follow the same contract.
   */
  private final class AboutActivitySubcomponentBuilder
      extends AboutActivitySubcomponent.Builder {
    private AboutActivity seedInstance;

    @Override
    public void a(AboutActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public AboutActivitySubcomponent build() {
      // The exception names the canonical class, so a missing a() call shows which activity was
      // not passed in.
      if (seedInstance == null) {
        throw new IllegalStateException(AboutActivity.class.getCanonicalName() + " must be set");
      }
      return new AboutActivitySubcomponentImpl(this);
    }

    /**
     * b() goes through build(), so the null check also applies on this path.
     */
    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * Same contract as AboutActivitySubcomponentBuilder: a() must run before build().
   */
  private final class MainActivitySubcomponentBuilder
      extends MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public void a(MainActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * Same contract: a() must be given the activity before build().
   */
  private final class LoginActivitySubcomponentBuilder
      extends LoginActivitySubcomponent.Builder {
    private LoginActivity seedInstance;

    @Override
    public void a(LoginActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public LoginActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * Same contract: a() must be given the activity before build().
   */
  private final class ContactUsActivitySubcomponentBuilder
      extends ContactUsActivitySubcomponent.Builder {
    private ContactUsActivity seedInstance;

    @Override
    public void a(ContactUsActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public ContactUsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ContactUsActivity.class.getCanonicalName() + " must be set");
      }
      return new ContactUsActivitySubcomponentImpl(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * Same contract: a() must be given the activity before build().
   */
  private final class PersonalInformationActivitySubcomponentBuilder
      extends PersonalInformationActivitySubcomponent.Builder {
    private PersonalInformationActivity seedInstance;

    @Override
    public void a(PersonalInformationActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public PersonalInformationActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            PersonalInformationActivity.class.getCanonicalName() + " must be set");
      }
      return new PersonalInformationActivitySubcomponentImpl(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * Same contract: a() must be given the activity before build().
   */
  private final class UpdatePasswordActivitySubcomponentBuilder
      extends UpdatePasswordActivitySubcomponent.Builder {
    private UpdatePasswordActivity seedInstance;

    @Override
    public void a(UpdatePasswordActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public UpdatePasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            UpdatePasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new UpdatePasswordActivitySubcomponentImpl(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * Same contract: a() must be given the activity before build().
   */
  private final class ForgetPasswordActivitySubcomponentBuilder
      extends ForgetPasswordActivitySubcomponent.Builder {
    private ForgetPasswordActivity seedInstance;

    @Override
    public void a(ForgetPasswordActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public ForgetPasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ForgetPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new ForgetPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * Same contract: a() must be given the activity before build().
   */
  private final class ShareActivitySubcomponentBuilder
      extends ShareActivitySubcomponent.Builder {
    private ShareActivity seedInstance;

    @Override
    public void a(ShareActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public ShareActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShareActivity.class.getCanonicalName() + " must be set");
      }
      return new ShareActivitySubcomponentImpl(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * Same contract: a() must be given the activity before build().
   */
  private final class WebViewActivitySubcomponentBuilder
      extends WebViewActivitySubcomponent.Builder {
    private WebViewActivity seedInstance;

    @Override
    public void a(WebViewActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public WebViewActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WebViewActivity.class.getCanonicalName() + " must be set");
      }
      return new WebViewActivitySubcomponentImpl(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * Same contract: a() must be given the activity before build().
   */
  private final class SplashActivitySubcomponentBuilder
      extends SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public void a(SplashActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public SplashActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * The class is named ResetPassword, but it takes ResetPasswrodActivity. That spelling is also
   * the key used in injectBaseApplication, so both must stay in step.
   */
  private final class ResetPasswordActivitySubcomponentBuilder
      extends ResetPasswordActivitySubcomponent.Builder {
    private ResetPasswrodActivity seedInstance;

    @Override
    public void a(ResetPasswrodActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public ResetPasswordActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ResetPasswrodActivity.class.getCanonicalName() + " must be set");
      }
      return new ResetPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * Same contract: a() must be given the activity before build().
   */
  private final class CommitUserLoanActivitySubcomponentBuilder
      extends CommitUserLoanActivitySubcomponent.Builder {
    private CommitUserLoanActivity seedInstance;

    @Override
    public void a(CommitUserLoanActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public CommitUserLoanActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            CommitUserLoanActivity.class.getCanonicalName() + " must be set");
      }
      return new CommitUserLoanActivitySubcomponentImpl(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * Same contract: a() must be given the activity before build().
   */
  private final class OpinionFeedbackActivitySubcomponentBuilder
      extends OpinionFeedbackActivitySubcomponent.Builder {
    private OpinionFeedbackActivity seedInstance;

    @Override
    public void a(OpinionFeedbackActivity activity) {
      this.seedInstance = dagger.a.d.a(activity);
    }

    public OpinionFeedbackActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            OpinionFeedbackActivity.class.getCanonicalName() + " must be set");
      }
      return new OpinionFeedbackActivitySubcomponentImpl(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * This builder is static because it has to exist before any component instance does. builder()
   * is its only creator.
   */
  private static final class BaseApplicationSubcomponentBuilder
      extends BaseApplicationSubcomponent.Builder {
    private BaseApplication seedInstance;

    @Override
    public void a(BaseApplication application) {
      this.seedInstance = dagger.a.d.a(application);
    }

    public BaseApplicationSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            BaseApplication.class.getCanonicalName() + " must be set");
      }
      // Each build() creates a new component whose initialize builds fresh providers, so separate
      // builds share nothing.
      return new DaggerApplicationComponent(this);
    }

    @Override
    public dagger.android.b b() {
      return build();
    }
  }

  /**
   * The two support calls get empty maps. After them, a CustomerServiceCaller from a new factory
   * call is set.
   */
  private final class AboutActivitySubcomponentImpl
      implements AboutActivitySubcomponent {
    private AboutActivitySubcomponentImpl(AboutActivitySubcomponentBuilder builder) {}

    private AboutActivity injectActivity(AboutActivity instance) {
      // Only MainActivity passes a non-empty map to this call; every other activity passes an
      // empty one.
      dagger.android.support.c.a(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      AboutActivityInjector.injectCustomerServiceCaller(instance,
          CustomerServiceCallerFactory.newInstance());
      return instance;
    }

    @Override
    public void a(AboutActivity activity) {
      injectActivity(activity);
    }
  }

  /**
   * Each MainActivity injection creates its own instance, with its own MainFragment provider built
   * in initialize.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private javax.a.a<MainFragmentSubcomponent.Builder> mainFragmentSubcomponentProvider;
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * This injects the same presenter as injectMainFragment below. Keep the two in step, or
     * fragments reached by the two paths will differ.
     */
    private final class MainFragmentSubcomponentImpl implements MainFragmentSubcomponent {
      private MainFragmentSubcomponentImpl(MainFragmentSubcomponentBuilder builder) {}

      private MainFragment injectFragment(MainFragment instance) {
        MainFragmentInjector.injectPresenter(instance, MainPresenterFactory.create());
        return instance;
      }

      @Override
      public void a(MainFragment fragment) {
        injectFragment(fragment);
      }
    }

    /**
     * This builder is nested in the activity component, so a MainFragment builder exists only
     * through a MainActivity injection. build() fails if a() was not given the fragment.
     */
    private final class MainFragmentSubcomponentBuilder
        extends MainFragmentSubcomponent.Builder {
      private MainFragment seedInstance;

      @Override
      public void a(MainFragment fragment) {
        this.seedInstance = dagger.a.d.a(fragment);
      }

      public MainFragmentSubcomponent build() {
        if (seedInstance == null) {
          throw new IllegalStateException(MainFragment.class.getCanonicalName() + " must be set");
        }
        return new MainFragmentSubcomponentImpl(this);
      }

      @Override
      public dagger.android.b b() {
        return build();
      }
    }

    /**
     * This runs from the constructor before injectActivity can use
     * mainFragmentSubcomponentProvider.
     */
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      this.mainFragmentSubcomponentProvider =
          new javax.a.a() {
            public MainFragmentSubcomponent.Builder get() {
              return new MainFragmentSubcomponentBuilder();
            }

            @Override
            public Object c() {
              return get();
            }
          };
    }

    /**
     * This helper, like the three below it, is called only from injectActivity, so each fragment
     * is injected before the activity receives it.
     */
    private MyFragment injectMyFragment(MyFragment instance) {
      MyFragmentInjector.injectPresenter(instance, MyPresenterFactory.newInstance());
      return instance;
    }

    private MainFragment injectMainFragment(MainFragment instance) {
      MainFragmentInjector.injectPresenter(instance, MainPresenterFactory.create());
      return instance;
    }

    private ProductFragment injectProductFragment(ProductFragment instance) {
      ProductFragmentInjector.injectPresenter(instance, ProductPresenter_Factory.create());
      return instance;
    }

    /**
     * The presenter slot here is filled from ThrowBillRepositoryFactory.newInstance().
     */
    private ThrowBillFragment injectThrowBillFragment(ThrowBillFragment instance) {
      ThrowBillFragment_MembersInjector.injectPresenter(instance,
          ThrowBillRepositoryFactory.newInstance());
      return instance;
    }

    /**
     * The support calls run first. After them, DataPresenter is created with new, and each
     * fragment is created, injected and then handed to the activity.
     */
    private MainActivity injectActivity(MainActivity instance) {
      // This singleton map lets MainFragment instances not created here be injected through
      // mainFragmentSubcomponentProvider.
      dagger.android.support.c.a(
          instance,
          dagger.android.d.a(
              Collections.<Class<?>, javax.a.a<dagger.android.b.a<?>>>singletonMap(
                  MainFragment.class, (javax.a.a) mainFragmentSubcomponentProvider)));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      MainActivityInjector.injectDataPresenter(instance, new DataPresenter());
      // Each call creates a new fragment per injection, passing it through its helper so that the
      // fragment already holds its presenter.
      MainActivityInjector.injectMainFragment(instance,
          injectMainFragment(MainFragmentFactory.create()));
      MainActivityInjector.injectProductFragment(instance,
          injectProductFragment(ProductFragment_Factory.create()));
      MainActivityInjector.injectThrowBillFragment(instance,
          injectThrowBillFragment(ThrowBillFragment_Factory.newFragment()));
      MainActivityInjector.injectMyFragment(instance,
          injectMyFragment(MyFragmentFactory.newInstance()));
      return instance;
    }

    @Override
    public void a(MainActivity activity) {
      injectActivity(activity);
    }
  }

  /**
   * LoginActivity gets only the two support calls with empty maps; no members of its own are set.
   */
  private final class LoginActivitySubcomponentImpl
      implements LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {}

    private LoginActivity injectActivity(LoginActivity instance) {
      dagger.android.support.c.a(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      return instance;
    }

    @Override
    public void a(LoginActivity activity) {
      injectActivity(activity);
    }
  }

  private final class ContactUsActivitySubcomponentImpl
      implements ContactUsActivitySubcomponent {
    private ContactUsActivitySubcomponentImpl(ContactUsActivitySubcomponentBuilder builder) {}

    /**
     * CustomerServiceCaller comes from the same factory used by About, Share and WebView, with a
     * new call per injection.
     */
    private ContactUsActivity injectActivity(ContactUsActivity instance) {
      dagger.android.support.c.a(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      ContactUsActivityInjector.injectCustomerServiceCaller(instance,
          CustomerServiceCallerFactory.newInstance());
      return instance;
    }

    @Override
    public void a(ContactUsActivity activity) {
      injectActivity(activity);
    }
  }

  private final class PersonalInformationActivitySubcomponentImpl
      implements PersonalInformationActivitySubcomponent {
    private PersonalInformationActivitySubcomponentImpl(
        PersonalInformationActivitySubcomponentBuilder builder) {}

    /**
     * After the support calls, the picker is set from PhotoPickerPresenterFactory.create() on
     * every injection.
     */
    private PersonalInformationActivity injectActivity(PersonalInformationActivity instance) {
      dagger.android.support.c.a(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      PersonalInformationInjector.injectPicker(instance, PhotoPickerPresenterFactory.create());
      return instance;
    }

    @Override
    public void a(PersonalInformationActivity activity) {
      injectActivity(activity);
    }
  }

  private final class UpdatePasswordActivitySubcomponentImpl
      implements UpdatePasswordActivitySubcomponent {
    private UpdatePasswordActivitySubcomponentImpl(UpdatePasswordActivitySubcomponentBuilder builder) {}

    /**
     * The presenter comes from UpdatePasswordPresenterFactory.createPresenter(), called again on
     * every injection.
     */
    private UpdatePasswordActivity injectActivity(UpdatePasswordActivity instance) {
      dagger.android.support.c.a(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      UpdatePasswordInjector.injectPresenter(instance,
          UpdatePasswordPresenterFactory.createPresenter());
      return instance;
    }

    @Override
    public void a(UpdatePasswordActivity activity) {
      injectActivity(activity);
    }
  }

  private final class ForgetPasswordActivitySubcomponentImpl
      implements ForgetPasswordActivitySubcomponent {
    private ForgetPasswordActivitySubcomponentImpl(ForgetPasswordActivitySubcomponentBuilder builder) {}

    /**
     * The verify-code manager is created anew on every injection of this activity.
     */
    private ForgetPasswordActivity injectActivity(ForgetPasswordActivity instance) {
      dagger.android.support.c.a(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      ForgetPasswordActivityInjector.injectVerifyCodeManager(instance,
          VerifyCodeManagerFactory.createVerifyCodeManager());
      return instance;
    }

    @Override
    public void a(ForgetPasswordActivity activity) {
      injectActivity(activity);
    }
  }

  private final class ShareActivitySubcomponentImpl
      implements ShareActivitySubcomponent {
    private ShareActivitySubcomponentImpl(ShareActivitySubcomponentBuilder builder) {}

    /**
     * Two members are set: the phone caller from CustomerServiceCallerFactory, then the share
     * presenter. They are independent of each other.
     */
    private ShareActivity injectActivity(ShareActivity instance) {
      dagger.android.support.c.a(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      ShareInjector.injectPhoneCaller(instance, CustomerServiceCallerFactory.newInstance());
      ShareInjector.injectSharePresenter(instance, SharePresenterFactory.createPresenter());
      return instance;
    }

    @Override
    public void a(ShareActivity activity) {
      injectActivity(activity);
    }
  }

  private final class WebViewActivitySubcomponentImpl
      implements WebViewActivitySubcomponent {
    private WebViewActivitySubcomponentImpl(WebViewActivitySubcomponentBuilder builder) {}

    /**
     * The call helper is the CustomerServiceCallerFactory product, the same type given to About,
     * ContactUs and Share.
     */
    private WebViewActivity injectActivity(WebViewActivity instance) {
      dagger.android.support.c.a(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      WebViewActivityInjector.injectCallHelper(instance, CustomerServiceCallerFactory.newInstance());
      return instance;
    }

    @Override
    public void a(WebViewActivity activity) {
      injectActivity(activity);
    }
  }

  private final class SplashActivitySubcomponentImpl
      implements SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {}

    /**
     * SplashPresenter_Factory.create() is called on every injection, after the support calls.
     */
    private SplashActivity injectActivity(SplashActivity instance) {
      dagger.android.support.c.a(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      SplashInjector.injectPresenter(instance, SplashPresenter_Factory.create());
      return instance;
    }

    @Override
    public void a(SplashActivity activity) {
      injectActivity(activity);
    }
  }

  private final class ResetPasswordActivitySubcomponentImpl
      implements ResetPasswordActivitySubcomponent {
    private ResetPasswordActivitySubcomponentImpl(
        ResetPasswordActivitySubcomponentBuilder builder) {}

    /**
     * Only the two support calls run here; this activity has no members of its own set.
     */
    private ResetPasswrodActivity injectActivity(ResetPasswrodActivity instance) {
      dagger.android.support.c.a(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      return instance;
    }

    @Override
    public void a(ResetPasswrodActivity activity) {
      injectActivity(activity);
    }
  }

  private final class CommitUserLoanActivitySubcomponentImpl
      implements CommitUserLoanActivitySubcomponent {
    private CommitUserLoanActivitySubcomponentImpl(
        CommitUserLoanActivitySubcomponentBuilder builder) {}

    /**
     * Only the two support calls run here; this activity has no members of its own set.
     */
    private CommitUserLoanActivity injectActivity(CommitUserLoanActivity instance) {
      dagger.android.support.c.a(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      return instance;
    }

    @Override
    public void a(CommitUserLoanActivity activity) {
      injectActivity(activity);
    }
  }

  private final class OpinionFeedbackActivitySubcomponentImpl
      implements OpinionFeedbackActivitySubcomponent {
    private OpinionFeedbackActivitySubcomponentImpl(
        OpinionFeedbackActivitySubcomponentBuilder builder) {}

    private OpinionFeedbackActivity injectActivity(OpinionFeedbackActivity instance) {
      dagger.android.support.c.a(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      dagger.android.support.c.b(
          instance, dagger.android.d.a(Collections.<Class<?>, javax.a.a>emptyMap()));
      // PresenterInjector is used here for OpinionFeedbackActivity, with a presenter from
      // OpinionFeedbackPresenterFactory.
      PresenterInjector.injectPresenter(instance, OpinionFeedbackPresenterFactory.newInstance());
      return instance;
    }

    @Override
    public void a(OpinionFeedbackActivity activity) {
      injectActivity(activity);
    }
  }
}
