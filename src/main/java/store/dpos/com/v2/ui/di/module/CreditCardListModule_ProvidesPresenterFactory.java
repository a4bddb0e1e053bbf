package store.dpos.com.v2.ui.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import store.dpos.com.v2.api.PaymentMethodHttp;
import store.dpos.com.v2.ui.mvp.contract.CreditCardListContract;

/**
 * Supplies the CreditCardListPresenter from the view and the payment method service.
 */
public final class CreditCardListModule_ProvidesPresenterFactory
    implements Factory<CreditCardListContract.Presenter> {
  /**
   * The module is kept by reference, so any state it holds is shared by every presenter this
   * factory makes.
   */
  private final CreditCardListModule module;

  private final Provider<CreditCardListContract.View> viewProvider;

  private final Provider<PaymentMethodHttp> paymentMethodHttpProvider;

  public CreditCardListModule_ProvidesPresenterFactory(
      CreditCardListModule module,
      Provider<CreditCardListContract.View> viewProvider,
      Provider<PaymentMethodHttp> paymentMethodHttpProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider is stored and fails on
    // the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert paymentMethodHttpProvider != null;
    this.paymentMethodHttpProvider = paymentMethodHttpProvider;
  }

  /**
   * Both providers are asked again on each call, so unscoped bindings give each presenter its own
   * PaymentMethodHttp.
   */
  @Override
  public CreditCardListContract.Presenter get() {
    // A null from the module method throws a NullPointerException instead of being
    // injected. Caching per scope is left to the DoubleCheck wrapper in DaggerAppComponent.
    return Preconditions.checkNotNull(
        module.providesPresenter(viewProvider.get(), paymentMethodHttpProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreditCardListContract.Presenter> create(
      CreditCardListModule module,
      Provider<CreditCardListContract.View> viewProvider,
      Provider<PaymentMethodHttp> paymentMethodHttpProvider) {
    return new CreditCardListModule_ProvidesPresenterFactory(
        module, viewProvider, paymentMethodHttpProvider);
  }
}
