/*
 * Holds the game layer's sprite data, background, sound and aim-layer references, and defines a
 * combo mark effect that draws its current animation frame zoomed around the aim layer's position.
 */
package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class GameLayer extends CJunLayer
{
	SpriteManager.STSpriteData			CharSpriteData;
	SpriteManager.STSpriteData			ClockBombButtonData;
	SpriteManager.STSpriteData			ExpSpriteData;
	CJunImage_2Pieces					m_BG;
	SoundPool							sound_pool;
	int									sound_shootafter;

	AudioManager						m_audioManager;
	/**
	 * Gives the inner effect class access to this layer's background scroll offsets.
	 */
	GameLayer							layerThis;
	SpriteManager						spm;
	SpriteManager.STSpriteData			BulletSpriteData;
	AimLayer							aimLayer;
	
	class CComboBMarkEffect extends CJunFontEffect
	{ 
		public  CComboBMarkEffect( SpriteManager.STSpriteData spriteData,
									float fX, float fY )
		{
			super(spriteData, fX, fY);
		}
		@Override
		void visit(GL10 gl, float fScale)
		{	
			CCNode temp = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fOffX = 0.0f;
			float fOffY = 0.0f;
			
			//Translate and scale position
			fOffX = aimLayer.getPosition().x * (fScale-1);
			// Scales about the aim layer's position, for example aim x 100 at scale 2 gives offset
			// 100, so a mark at x 150 lands at 300 minus 100, which is 200.
			fOffY = aimLayer.getPosition().y * (fScale-1);
			
			if( temp != null )
			{
				// The background scroll offset is scaled too, so the mark follows the zoomed
				// background.
				temp.setPosition(m_PosXY.x*fScale-fOffX+layerThis.m_BG.m_fOrgScrollX*fScale, m_PosXY.y*fScale-fOffY+layerThis.m_BG.m_fOrgScrollY*fScale );
				temp.setScale(2);

			}			
			super.visit(gl, fScale);
		}
	}
}
