/*
 * Holds state for a game layer with no behaviour of its own: option counters, a movement point,
 * sound handles with their pool, and helper references.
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
	// Variables
	int nEasyOP = 0;
	int nNormalOP = 0;

	// position
	CGPoint vecMove = new CGPoint();
	int sound_jombihit;
	int sound_jombiscream;
	int sound_jombidead;
	/**
	 * Null until assigned elsewhere.
	 */
	SoundPool sound_pool;

	// class
	GameLayer layerThis;
	SpriteManager spm;
}
