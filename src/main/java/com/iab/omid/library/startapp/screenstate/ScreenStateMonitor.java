package com.iab.omid.library.startapp.screenstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.iab.omid.library.startapp.adsession.AdSessionInternal;

/**
 * This class is responsible for sharing the information about screen states - active vs. not active.
 *
 */
public final class ScreenStateMonitor {

    public static ScreenStateMonitor getInstance() {
        return instance;
    }
    /**
     * Created eagerly, so one instance exists for the process.
     */
    private static ScreenStateMonitor instance = new ScreenStateMonitor();

    /**
     * Screen state listener
     */
    public interface StateListener {
        void onStateChanged(boolean activeState);
    }

    private Context context;
    private BroadcastReceiver screenReceiver;

    StateListener listener;
    boolean registered;
    boolean paused;

    private ScreenStateMonitor() {
    }

    /**
     * Stores the application context used for monitoring
     */
    public final void init(Context ctx) {
        // Keeps the application context so the monitor never holds on to an activity.
        this.context = ctx.getApplicationContext();
    }

    /**
     * Sets the state listener
     */
    public final void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Starts listening for screen state broadcasts
     */
    public final void register() {
        // init must have been called first, otherwise context is null here.
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // Only SCREEN_OFF pauses. SCREEN_ON and USER_PRESENT both mean active, so the
                // second of them normally changes nothing.
                updateScreenState(Intent.ACTION_SCREEN_OFF.equals(intent.getAction()));
            }
        };


        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
        registered = true;
        // Pushes the current state to existing sessions at once, without waiting for a broadcast.
        notifySessions();

    }
    /**
     * Stops listening for screen state broadcasts
     */
    
    public final void unregister() {
        // Does nothing to the context when init or register never ran.
        if (context != null && screenReceiver != null) {
            context.unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        registered = false;
        // Reset so a later register starts out reporting active.
        paused = false;
        listener = null;
    }

    /**
     * Stores a new screen state and, while registered, publishes it when it changed
     */
    private void updateScreenState(boolean screenOff) {
        // Only real changes are stored and published. Repeated broadcasts with the same meaning
        // are ignored.
        if (paused != screenOff) {
            paused = screenOff;
            if (registered) {
                notifySessions();
                if (listener != null) {
                    listener.onStateChanged(isActive());
                }
            }
        }
    }

    /**
     * Return the screen state.
     *
     * @return screen state
     */
    public final boolean isActive() {
        return !paused;
    }

    /**
     * Sends screen state to all ongoing sessions
     */
    final void notifySessions() {
        // Sessions receive active = not paused, the same value isActive returns.
        boolean state = !paused;
        for (AdSessionInternal session : AdSessionRegistry.getInstance().getAdSessions()) {
            session.getStatePublisher().setScreenActive(state);
        }
    }
}
