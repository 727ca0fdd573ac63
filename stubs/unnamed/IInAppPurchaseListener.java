// Stands in for AdMob's IInAppPurchaseListener interface (shrunk in the app; play-services-ads, not served).
package unnamed;

import android.os.IInterface;

public interface IInAppPurchaseListener extends IInterface {
}
