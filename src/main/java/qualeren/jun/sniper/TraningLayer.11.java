/*
 * Declares a training-mode layer that only holds state in fields: sprite data, a wall list, a
 * two-piece background, a color filter, the character, a monster creator, an aim layer, a stage
 * and sound handles. A nested background subclass loads its two textures through the shared
 * texture cache and builds its mesh from fixed sizes.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.ccColor4B;

public class TraningLayer extends CJunLayer
{
	SpriteManager.STSpriteData MapObject1Data;
	
	/**
	 * Created with the layer, so the list is empty rather than null before any wall is added.
	 */
	List<CWall> listWall = new LinkedList<CWall>();
	
	SpriteManager.STSpriteData TargetDrumSpriteData;
	SpriteManager.STSpriteData TargetStayPannelData;
	SpriteManager.STSpriteData TargetBulletMarkData;
	SpriteManager.STSpriteData TargetMovePannelData;
	SpriteManager.STSpriteData TargetSpeedPannelData;

	CJunImage_2Pieces m_BG;
	CCColorLayer m_TargetFilter ;
	
	CCharacter character;
	CMonsterCreater creater;
	AimLayer aimLayer;
	
	/**
	 * Stays null until a stage is assigned.
	 */
	CStage stage = null;
	
	SoundPool sound_pool;
	AudioManager m_audioManager;
	int sound_pointup;
	
	class CBackGroundStage1 extends CJunImage_2Pieces
	{
		public CBackGroundStage1()
		{
			super();
			
			// Both texture slots are filled before CreateMesh is called below.
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_b.png");
			
			// The 800 by 480 area and the 512 by 512 tile size are fixed here and set before
			// CreateMesh runs.
			fWidth = 800.0f;
			fHeight = 480.0f;
			
			fTileX = 512.0f;
			fTileY = 512.0f;
			
			CreateMesh();
		}
	}
	
	class CMonsterCreater
	{
		int nCreateTimeCount;
		
		/**
		 * Holds six values, each 0.0f until written, since Java zero-fills a new float array.
		 */
		float[] fCreateTimes = new float[6];
		
		public CMonsterCreater()
		{
		}
	
		public void CreateMonster(int nNum)
		{
		}
		
		public void Release()
		{
		}
		
		public CMonsterCreater NextCreater()
		{
			return null;
		}


		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}

		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
	}
}
