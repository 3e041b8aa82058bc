/*
 * Declares a layer's state with no behaviour of its own: a two-piece background, a sound pool with
 * three integer sound fields, an audio manager, a movement vector, and sprite and aim references.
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

public class GameLayer extends CJunLayer{
	CJunImage_2Pieces m_BG;
	int sound_jombidead;
	int sound_jombihit;
	int sound_jombiscream;
	SoundPool sound_pool;
	int nNormalOP = 0;
	/**
	 * Created with the instance, so it is non-null until reassigned.
	 */
	CGPoint vecMove = new CGPoint();
	AudioManager m_audioManager;
	GameLayer layerThis;
	SpriteManager spm;
	AimLayer aimLayer;
	
}
