package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class InAppPurchaseListenerStub
  extends BaseStub
  implements IInAppPurchaseListener
{
  public static IInAppPurchaseListener asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
    // A binder with a local listener is used directly; otherwise it is wrapped in a proxy.
    if (localInterface instanceof IInAppPurchaseListener) {
      return (IInAppPurchaseListener) localInterface;
    }
    return new InAppPurchaseListenerProxy(binder);
  }
  
  protected InAppPurchaseListenerStub()
  {
    super("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
  }
}
