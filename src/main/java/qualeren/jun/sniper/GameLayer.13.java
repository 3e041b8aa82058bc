/*
 * Holds a game layer's state: a list of animated bullet sprites, a sound pool and its sound
 * handle, an aiming layer, a two-piece background image, and an original and current white-out
 * alpha.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.BufferProvider;

public class GameLayer extends CJunLayer
  {	 			
	  
	  
	  class CGameLayerBullet extends CJunAniSprite
	  {
		  /**
		   * Both bullet values start at zero.
		   */
		  float m_fLimitDis = 0;
		  float m_fFrameCount = 0;
	  }			  
	  GameLayer layerThis;
     /**
      * Starts empty and keeps bullets in insertion order.
      */
     List<CGameLayerBullet> listBullet = new LinkedList<CGameLayerBullet>();  
     
     /**
      * Sound ID for sound_pool; it stays 0 until assigned.
      */
     int sound_exp;
     SoundPool sound_pool;
     
     AimLayer aimLayer;
     
     
     float m_fOrgWhiteOutAlpha;
     float m_fWhiteOutAlpha;
     
     CJunImage_2Pieces m_BG;
     
	    AudioManager m_audioManager;
}
