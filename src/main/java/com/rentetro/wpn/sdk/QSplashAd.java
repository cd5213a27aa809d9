/*
 * Loads one splash ad and exposes it to the caller. init validates its arguments, stores the
 * caller's SplashAdListener and checks the request through SplashAdLoader. If the check passes, it
 * starts an asynchronous request whose result reaches an adapter listener. On success, the adapter
 * keeps the InternalSplashAd in ad, attaches a callback that relays show, click, skip and
 * time-over events to whichever AdInteractionListener is set at that moment, then reports this
 * object through onSplashAdLoad. getSplashView, getShowingAdId and abandonAd all read ad, so they
 * return null or do nothing until a load has succeeded.
 */
package com.rentetro.wpn.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rentetro.internal.AdContainer;

import adcore.AdDispatcher;
import adcore.AdErrors;
import ad.core.AdLogger;
import adcore.AdManager;
import adcore.AdRequest;
import adcore.AdRequester;
import adcore.InternalSplashAd;
import adcore.SplashAdLoader;
import adcore.SplashLoadCallback;

public class QSplashAd {

    /**
     * Set only when a load succeeds, and stays null if loading fails.
     */
    public InternalSplashAd ad;

    public QAdLoader.SplashAdListener splashListener = null;

    /**
     * A null argument is logged and the method returns without any callback, so the caller's
     * listener hears nothing in that case.
     */
    public void init(Context context, AdRequest request, QAdLoader.SplashAdListener listener) {
        if (context == null) {
            AdLogger.b("QSplashAd", "context is null");
            return;
        }
        if (request == null) {
            AdLogger.b("QSplashAd", "slot is null");
            return;
        }
        if (listener == null) {
            AdLogger.b("QSplashAd", "listener is null");
            return;
        }
        this.splashListener = listener;
        // the SDK must have been initialized before loading
        if (AdManager.instance == null) {
            throw null;
        }
        SplashAdLoader loader = new SplashAdLoader(context);
        SplashAdLoader.Listener loadListener = new SplashAdLoader.Listener() {
            @Override
            public void onError(int code, String msg) {
                splashListener.onError(code, msg);
            }

            @Override
            public void onSplashAdLoad(InternalSplashAd qSplashAd) {
                ad = qSplashAd;
                // The callback reads interactionListener at each event instead of capturing it.
                // That lets setSplashInteractionListener be called before or after the load, and
                // events that arrive while no listener is set are dropped.
                ad.interactionCallback = new InternalSplashAd.InteractionCallback() {
                    @Override
                    public void onAdShow(View view, int type) {
                        // Reading the field once into a local means the null check and the call
                        // act on the same listener, even if the field is replaced in between.
                        AdInteractionListener current = interactionListener;
                        if (current != null) {
                            current.onAdShow(view, type);
                        }
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        AdInteractionListener current = interactionListener;
                        if (current != null) {
                            current.onAdClicked(view, type);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        AdInteractionListener current = interactionListener;
                        if (current != null) {
                            current.onAdSkip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        AdInteractionListener current = interactionListener;
                        if (current != null) {
                            current.onAdTimeOver();
                        }
                    }
                };
                splashListener.onSplashAdLoad(QSplashAd.this);
            }

            @Override
            public void activateContainer(ViewGroup topOnContainer, boolean isExpress) {
                splashListener.activateContainer(topOnContainer, isExpress);
            }
        };
        // A non-zero result is an error code. It is routed through the same adapter, so the caller
        // gets onError with the matching message, and no request is sent.
        int checkResult = loader.checkRequest(request);
        if (checkResult != 0) {
            loadListener.onError(checkResult, AdErrors.getMessage(checkResult));
        } else {
            // 4001: splash ad type
            AdRequester.request(loader.context, request, 4001, new SplashLoadCallback(loader, loadListener));
        }

    }

    public void abandonAd(String reason) {
        InternalSplashAd splashAd = ad;
        if (splashAd != null) {
            AdDispatcher dispatcher = splashAd.dispatcher;
            if (dispatcher != null) {
                // A null or empty reason falls back to the standard message for
                // AdErrors.ABANDONED.
                dispatcher.fail(AdErrors.ABANDONED, TextUtils.isEmpty(reason) ? AdErrors.getMessage(AdErrors.ABANDONED) : reason);
            }
        }
    }

    public View getSplashView() {
        if (ad == null) {
            return null;
        }
        AdContainer adContainer = ad.container;
        // Returns null when the loaded ad has no container.
        return adContainer != null ? adContainer.rootView : null;
    }

    public String getShowingAdId() {
        InternalSplashAd splashAd = ad;
        if (splashAd != null) {
            AdDispatcher dispatcher = splashAd.dispatcher;
            // Looks up the ad at the dispatcher's current showingIndex and returns its adId only
            // when an ad exists at that index.
            if (dispatcher != null && dispatcher.getAd(dispatcher.showingIndex) != null) {
                AdDispatcher current = splashAd.dispatcher;
                return current.getAd(current.showingIndex).info.adId;
            }
        }
        return null;
    }

    public AdInteractionListener interactionListener = null;

    public void setSplashInteractionListener(AdInteractionListener interactionListener) {
        // The new listener takes effect for the next relayed event, because the load callback
        // reads this field on each event.
        this.interactionListener = interactionListener;
    }

    public interface AdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

}
