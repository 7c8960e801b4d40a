// Stand-in for the ROM's android.bbk.MotionRecognitionListener: the callback that the
// motion-recognition system service ("motion_recongnition") calls when it recognises a motion.
package android.bbk;

import android.content.Context;

public interface MotionRecognitionListener {
    /**
     * Called with the recognised motion type: 1 call, 2 remind, 4 proximity across, 6 pocket,
     * 7 shake.
     */
    Context onMotionActionTriger(int type);
}
