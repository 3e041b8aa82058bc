package qualeren.jun.sniper;
import android.view.MotionEvent;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.BufferProvider;

// Help button, animated sprite and font effect wrappers, and the background
// image pieces with their mesh, shake and scroll handling.
public class TraningLayer extends CJunLayer
{	
	int m_nStage = 0;
		
	TraningLayer layerThis;
	CJunImage_2Pieces m_BG;
	
	SpriteManager spm;
	
	AimLayer aimLayer;	
}
