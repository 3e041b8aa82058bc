/*
 * Game-play layer holding sound handles, a sprite manager, an aim layer and a background image.
 * Its two nested background classes each load a pair of stage textures from the shared texture
 * cache into an 800 by 480 image with 512 by 512 tile sizes, then build its mesh.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{
	GameLayer layerThis;
	int sound_jombidead;
	int sound_jombihit;
	SoundPool sound_pool;
	AudioManager m_audioManager;

	SpriteManager spm;

	CGPoint vecMove = new CGPoint();

	AimLayer aimLayer;

	CJunImage_2Pieces m_BG;

	class CBackGroundStage4 extends CJunImage_2Pieces
	{
		public CBackGroundStage4()
		{
			super();

			// Both textures and all four size fields are set before CreateMesh runs.
			textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10012_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10013_b.png");

			fWidth = 800.0f;
			fHeight = 480.0f;
			fTileX = 512.0f;
			fTileY = 512.0f;

			{
				CreateMesh();
			}
		}
	}

	class CBackGroundStage3 extends CJunImage_2Pieces
	{
		public CBackGroundStage3()
		{
			super();

			textures[0] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10010_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage(
					"sorce/Stage_10011_b.png");

			fWidth = 800.0f;
			fHeight = 480.0f;
			fTileX = 512.0f;
			fTileY = 512.0f;

			{
				CreateMesh();
			}
		}

		/**
		 * Removes the same two cache paths the constructor loaded, then clears both texture slots.
		 */
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10010_a.png");
			CCTextureCache.sharedTextureCache().removeTexture(
					"sorce/Stage_10011_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}
}
