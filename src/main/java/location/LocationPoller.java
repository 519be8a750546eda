package location;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

/**
 * Reads the last known location at a fixed interval, a given number of times per round, and
 * hands each reading to its listener with the reading's number in the round (1, 2, ...).
 */
public class LocationPoller {

    private final LocationListener listener;
    private final long intervalMs;
    private final int readingsPerRound;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int reading;
    private boolean polling;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!polling) {
                return;
            }
            reading++;
            listener.onLocationChanged(LocationHelper.getLastLocation((Activity) listener), reading);
            if (polling && reading < readingsPerRound) {
                handler.postDelayed(this, intervalMs);
            } else {
                polling = false;
            }
        }
    };

    /**
     * listener must be an Activity, which also gives the context to read locations with.
     */
    public LocationPoller(LocationListener listener, long intervalMs, int readingsPerRound) {
        this.listener = listener;
        this.intervalMs = intervalMs;
        this.readingsPerRound = readingsPerRound;
    }

    public void startPolling() {
        stopPolling();
        polling = true;
        reading = 0;
        handler.postDelayed(tick, intervalMs);
    }

    public void stopPolling() {
        polling = false;
        handler.removeCallbacks(tick);
    }

    public interface LocationListener {
        void onLocationChanged(Location location, int state);
    }
}
