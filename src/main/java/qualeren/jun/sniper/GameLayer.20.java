/*
 * Holds state for a cocos2d-based layer: two int counters starting at zero, a movement vector, a
 * two-piece background, sound handles, sprite data and an aim layer, with no methods.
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

public class GameLayer extends CJunLayer 
{
	int nEasyOP = 0;
	int nNormalOP = 0;
	
	
	/**
	 * Created along with the object, so this vector is never null.
	 */
	CGPoint vecMove = new CGPoint();
	CJunImage_2Pieces m_BG;
	
	
	
	AudioManager m_audioManager;
	SoundPool sound_pool;
	GameLayer layerThis;
	
	
	SpriteManager spm;
	SpriteManager.STSpriteData JombieHitSpriteData;
	
	AimLayer aimLayer;
	
	int sound_jombiscream;
	int sound_jombidead;
	int sound_jombihit;
}
