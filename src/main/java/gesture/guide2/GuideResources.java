/*
 * Holds the shared guide entries as static fields of an abstract class, so they are used without
 * an instance. Four animation entries pair a front or back title with light and dark animation
 * file names. Five hints pair a position or success text with a drawable. The fields are public
 * and non-final, and GuideAnimation has setters, so any change made to them is seen by every user.
 */
package gesture.guide2;

import com.vivo.motionrecognition.R;

public abstract class GuideResources {
	
	/**
	 * Each light and dark pair shares one title resource and differs only in its file name, so
	 * choosing between them changes only which file is loaded.
	 */
	public static GuideAnimation frontDownGuide = new GuideAnimation(R.string.learning_guide_front_static_detect, "downslide_guide.json");
	public static GuideAnimation frontDownGuideDark = new GuideAnimation(R.string.learning_guide_front_static_detect, "downslide_guide_dark.json");
	public static GuideAnimation backUpGuide = new GuideAnimation(R.string.learning_guide_back_static_detect, "upslide_guide.json");
	public static GuideAnimation backUpGuideDark = new GuideAnimation(R.string.learning_guide_back_static_detect, "upslide_guide_dark.json");
	
	/**
	 * GuideHint takes the text resource first and the drawable second.
	 */
	public static GuideHint positionLeftGuide = new GuideHint(R.string.learning_guide_position_left, R.drawable.guide_gesture_way_to_left);
	public static GuideHint positionRightGuide = new GuideHint(R.string.learning_guide_position_right, R.drawable.guide_gesture_way_to_right);
	
	public static GuideHint positionUpGuide = new GuideHint(R.string.learning_guide_position_up, R.drawable.guide_gesture_way_to_up);
	public static GuideHint positionDownGuide = new GuideHint(R.string.learning_guide_position_down, R.drawable.guide_gesture_way_to_down);
	
	public static GuideHint operationSuccessGuide = new GuideHint(R.string.learning_guide_operation_success, R.drawable.guide_gesture_recognize_success);

	
}
