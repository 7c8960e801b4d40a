// Stand-in for the ROM's android.bbk.MotionRecognitionManager, the motion-recognition system
// service that Context.getSystemService("motion_recongnition") returns. It keeps the registered
// listeners per motion type; a run delivers a recognised motion with dispatchMotion(type), as the
// ROM's sensor hub does.
package android.bbk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MotionRecognitionManager {

    private static final class Registration {
        final Context context;
        final int type;
        final MotionRecognitionListener listener;

        Registration(Context context, int type, MotionRecognitionListener listener) {
            this.context = context;
            this.type = type;
            this.listener = listener;
        }
    }

    private final List<Registration> mRegistrations = new ArrayList<Registration>();

    public synchronized void registerMotionRecognitionListener(Context context, int type,
            MotionRecognitionListener listener) {
        for (Registration r : mRegistrations) {
            if (r.type == type && r.listener == listener) {
                return;
            }
        }
        mRegistrations.add(new Registration(context, type, listener));
    }

    public synchronized void unregisterMotionRecognitionListener(Context context, int type,
            MotionRecognitionListener listener) {
        for (int i = mRegistrations.size() - 1; i >= 0; i--) {
            Registration r = mRegistrations.get(i);
            if (r.type == type && r.listener == listener) {
                mRegistrations.remove(i);
            }
        }
    }

    /** Removes the listener from every motion type it was registered for. */
    public synchronized void unregisterMotionRecognitionListener(Context context,
            MotionRecognitionListener listener) {
        for (int i = mRegistrations.size() - 1; i >= 0; i--) {
            if (mRegistrations.get(i).listener == listener) {
                mRegistrations.remove(i);
            }
        }
    }

    /**
     * Delivers a recognised motion to every listener registered for its type and returns how
     * many were called. A listener may unregister itself while it is called.
     */
    public int dispatchMotion(int type) {
        List<Registration> targets = new ArrayList<Registration>();
        synchronized (this) {
            for (Registration r : mRegistrations) {
                if (r.type == type) {
                    targets.add(r);
                }
            }
        }
        for (Registration r : targets) {
            r.listener.onMotionActionTriger(type);
        }
        return targets.size();
    }
}
