package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class InAppPurchaseListenerStub
  extends a11
  implements f30
{
  public static f30 asInterface(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
    // A binder with a local f30 is used directly; otherwise it is wrapped in h30.
    if ((localInterface instanceof f30)) {
      return (f30)localInterface;
    }
    return new h30(binder);
  }
  
  protected InAppPurchaseListenerStub()
  {
    super("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
  }
}
