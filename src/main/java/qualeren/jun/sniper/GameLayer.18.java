/*
 * Holds only the fields of a cocos2d layer subclass: audio objects, a sprite manager, a
 * background, a self reference and an aim layer.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CJunLayer {
	int nNormalOP = 0;
	
	AudioManager m_audioManager;
	SoundPool sound_pool;
	int sound_jombihit, sound_jombidead;
	
	GameLayer layerThis;
	
	SpriteManager spm;
	CJunImage_2Pieces m_BG;
	/**
	 * Created once along with the layer, so every use shares this single point object.
	 */
	CGPoint vecMove = new CGPoint();
	
	AimLayer aimLayer;
}
