/*
 * Fragment that shows one Lottie animation with a title above it and a description below. The
 * fragment arguments "lottie_path", "lottie_title" and "bottom_desc" are read in onCreate and
 * applied in onCreateView. The animation plays while the fragment is resumed, pauses and rewinds
 * to the start on pause, and is cancelled and released on destroy. On ROM versions that are not
 * below OS 5.0, the two text views also get start and end margins.
 */
package com.vivo.motionrecognition.airgesture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.vivo.motionrecognition.R;

public class HeaderAnimFragment extends Fragment {
    private LottieAnimationView lottieView;
    private TextView lottieTitleView;
    private TextView bottomDescView;
    private String lottiePath;
    private String lottieTitle;
    private String bottomDesc;

    /**
     * Setting progress to 0 makes the next resume play from the beginning instead of continuing.
     */
    @Override
    public void onPause() {
        super.onPause();
        lottieView.pauseAnimation();
        lottieView.setProgress(0.0f);
    }

    @Override
    public void onResume() {
        super.onResume();
        lottieView.playAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, all three strings stay null. No animation is set, the title gets null
        // text, and the description keeps the layout's default text.
        Bundle args = getArguments();
        if (args != null) {
            lottiePath = args.getString("lottie_path");
            lottieTitle = args.getString("lottie_title");
            bottomDesc = args.getString("bottom_desc");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.header_anim_layout, container, false);
        lottieView = view.findViewById(R.id.lottie_animation_view);
        lottieTitleView = view.findViewById(R.id.lottie_title);
        bottomDescView = view.findViewById(R.id.bottom_textview);
        // Both text views are kept out of accessibility traversal.
        lottieTitleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        bottomDescView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The asset folder and starting frame 60 are applied only when a path was given.
        if (lottiePath != null) {
            lottieView.setAnimation(lottiePath);
            lottieView.setImageAssetsFolder("/images/");
            VReflectionUtils.setNightMode(lottieView, 0);
            lottieView.setFrame(60);
        }
        if (lottieTitleView != null) {
            lottieTitleView.setText(lottieTitle);
        }
        if (bottomDesc != null) {
            bottomDescView.setText(bottomDesc);
        }
        boolean isRomLessThanOS5_0 = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
        if (!isRomLessThanOS5_0) {
            // getDimension returns pixels as a float, and the cast to int truncates it.
            int margin = (int) getContext().getResources().getDimension(R.dimen.vivo_dp_4);
            if (lottieTitleView != null) {
                // The cast requires a LinearLayout parent. The params are changed in place before
                // the view is attached, so no setLayoutParams call follows.
                LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) lottieTitleView.getLayoutParams();
                titleParams.setMarginStart(margin);
                titleParams.setMarginEnd(margin);
            }
            if (bottomDescView != null) {
                LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) bottomDescView.getLayoutParams();
                descParams.setMarginStart(margin);
                descParams.setMarginEnd(margin);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lottieView is null afterwards, so no lifecycle callback that uses it may run after
        // onDestroy.
        lottieView.cancelAnimation();
        lottieView.clearAnimation();
        lottieView = null;
    }
}
