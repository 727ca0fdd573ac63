/*
 * Relays ad lifecycle events to a listener that can be replaced or cleared at any time.
 * setDelegate and every callback synchronize on the same lock, so a callback sees either the old
 * or the new delegate, never a change partway through.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.zzadh;

/**
 * Forwards each callback to the current delegate, if one is set, while holding the lock.
 */
@zzadh
public class ForwardingListener extends AdListener
{
    public AdListener delegate;

    /**
     * Shared monitor for the callbacks and setDelegate; since it is public, outside code can also
     * hold it.
     */
    public final Object lock = new Object();

    @Override
    public void onAdClosed()
    {
        synchronized (this.lock)
        {
            // With no delegate the event is dropped, not queued for later.
            if ( delegate != null )
            {
                this.delegate.onAdClosed();
            }
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        synchronized (this.lock)
        {
            if ( this.delegate != null )
            {
                this.delegate.onAdFailedToLoad(errorCode);
            }
        }
    }

    @Override
    public void onAdLoaded()
    {
        synchronized (this.lock)
        {
            if ( this.delegate != null )
            {
                this.delegate.onAdLoaded();
            }
        }
    }

    @Override
    public void onAdOpened()
    {
        synchronized (this.lock)
        {
            if ( this.delegate != null )
            {
                this.delegate.onAdOpened();
            }
        }
    }

    @Override
    public void onAdClicked()
    {
        synchronized (this.lock)
        {
            if ( this.delegate != null )
            {
                this.delegate.onAdClicked();
            }
        }
    }

    public final void setDelegate(AdListener delegate)
    {
        synchronized (this.lock)
        {
            // Passing null detaches the listener; this blocks until any running callback returns,
            // because callbacks keep the lock while calling out.
            this.delegate = delegate;
        }
    }
}
