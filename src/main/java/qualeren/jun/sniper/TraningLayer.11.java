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
	 * 1 is the playing mode that ClearCheck requires. ClearCheck sets 2 once the last creator is
	 * exhausted.
	 */
	int nSceneMode = 0;
	
	CStage stage = null;
	
	/**
	 * The inner stage classes reach the layer's character, stage and scheduler through this field,
	 * so it must be set before any stage method runs.
	 */
	TraningLayer layerThis;
	
	SoundPool sound_pool;
	AudioManager m_audioManager;
	int sound_pointup;
	
	class CBackGroundStage1 extends CJunImage_2Pieces
	{
		public CBackGroundStage1()
		{
			super();
			
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_b.png");
			
			// The 800x480 size and 512x512 tiles are assigned before CreateMesh, which runs last.
			fWidth = 800.0f;
			fHeight = 480.0f;
			
			fTileX = 512.0f;
			fTileY = 512.0f;
			
			CreateMesh();
		}
		
		@Override
		public void Release()
		{
			// Removes both paths from the shared texture cache, not just this object's references.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}
	
	class CMountin extends CWall {
		public CMountin(SpriteManager.STSpriteData stSpriteData, float fX, float fY,
				float fZ, int nType) {
			super(stSpriteData, fX, fY, fZ);
			
			// Set after the base constructor so this animation index replaces whatever the base
			// left.
			nSelectedAni = nType;
		}
	}
	
	class CMonsterCreater
	{
		int nCreateTimeCount;
		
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
	
		/**
		 * The base creator never reports all killed and has no successor, so ClearCheck never
		 * fires for it. Stage creators override these.
		 */
		public boolean isAllKill()
		{
			return false;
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
	
	class CStage
	{
		boolean bIsPlay = false;
		
		int m_nStepCount;
		
		CStage()
		{
			m_nStepCount = 0;
		}
		
		public void Create()
		{
		}
		
		public void Release()
		{
		}
		
		public boolean ClearCheck()
		{
			return false;
		}
		
		public void onSaveInstanceState(Bundle outState)
		{
			creater.onSaveInstanceState(outState);
		}
		
		public void RestoreSavedInstanceState(Bundle inState)
		{
			creater.RestoreSavedInstanceState(inState);
		}
		
		public void PreVisit(GL10 gl)
		{
			layerThis.PreVisitLoop(gl, "sorce/", "_FontEffect_combo.png", 551, 554);
			layerThis.PreVisit(gl, "sorce/fire.png");
				
			layerThis.PreVisit(gl, "sorce/BattleUI_Bullet_Plus.png");
			layerThis.PreVisit(gl, "sorce/butten_cash.png");
			layerThis.PreVisit(gl, "sorce/butten_menu.png");
			layerThis.PreVisit(gl, "sorce/Keypad_concentrate_b.png");
			layerThis.PreVisit(gl, "sorce/Keypad_joystic.png");
			layerThis.PreVisit(gl, "sorce/Keypad_shoot_b.png");
			layerThis.PreVisit(gl, "sorce/Keypad_zoomin_b.png");
			layerThis.PreVisit(gl, "sorce/Keypad_zoomout_b.png");
			layerThis.PreVisit(gl, "sorce/UI_font.png");
			layerThis.PreVisitLoop(gl, "sorce/BattleUI_Wind_Left_", ".png", 1, 5);
			layerThis.PreVisitLoop(gl, "sorce/BattleUI_Wind_Right_", ".png", 1, 5);
			
			
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 4, 4);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 52, 53);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 201, 208);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 501, 599);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 701, 708);
			layerThis.PreVisitLoop(gl, "sprite/", ".png", 801, 805);
			
		}
		
		public boolean StepedPreLoad()
		{
			return false;
		}
		
		public void SetPlay()
		{
			
		}
		
		public void GoNextStage()
		{
			layerThis.character.nSelectedFrames = 0;
			layerThis.character.fCharacterFrameCount = 0.0f;
			aimLayer.setPosition(layerThis.width / 2.0f, layerThis.height / 2.0f);
			aimLayer.bZoomIn = false;
		}
		
		public void GameOver()
		{
			layerThis.character.nSelectedFrames = 0;
			layerThis.character.fCharacterFrameCount = 0.0f;
			aimLayer.setPosition(layerThis.width / 2.0f, layerThis.height / 2.0f);
			aimLayer.bZoomIn = false;
		}
	}
	
	class CStage1 extends CStage
	{
		CStage1()
		{
			super();
		}
		
		public void PreVisit(GL10 gl)
		{
			// The shared textures go first, then the two stage 1 sprites.
			super.PreVisit(gl);
			
			layerThis.PreVisit(gl, "sprite/1.png");
			layerThis.PreVisit(gl, "sprite/2.png");
		}
		
		public void Create()
		{
			// Kill target per stage: 9 here, then 18, 13 and 12 in stages 2 to 4.
			TraningLayer.this.m_attain.m_nMaxKill = 9;
		}
		
		// 세팅 후 로딩
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetDrumSpriteData = UserInfo.getCachedSprite("sprite/1001_target_a_exp.bspr");
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		public boolean ClearCheck()
		{
			// Only acts in scene mode 1. When the current creator reports all killed, it is
			// replaced by its successor. Returns true for every finished wave, not only the last
			// one.
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill())
			{
				CMonsterCreater temp = creater.NextCreater();
				creater = null;
				creater = temp;
				
				// No successor means the stage is cleared: switch to mode 2, run FrameMoveResult
				// every 0.1 s, and play the point-up sound once (priority 0, no loop, rate 1.0).
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.f);
				}
				return true;
			}
			
			return false;
		}
		
		/**
		 * Adds three mountains at depth -250, anchored to the layer height (y = height,
		 * height-192, height-193) and showing animations 0, 1 and 2. listWall is never cleared
		 * here, so a second call without Release duplicates the walls.
		 */
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0.0f, height, -250.0f, 0));
			listWall.add(new CMountin(MapObject1Data, 101.0f, height - 192.0f, -250.0f, 1));
			listWall.add(new CMountin(MapObject1Data, 512.0f, height - 193.0f, -250.0f, 2));
			
			creater = new CMonsterCreater_Stage1_1();
			bIsPlay = true;
		}
		
		
		public void Release()
		{
			// listWall and creater are shared with the whole layer, so releasing one stage empties
			// them for any code that still reads them.
			if(listWall != null)
			{
				listWall.clear();
			}
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
			
		}
		
		public void GoNextStage()
		{
			// Order matters: this stage's resources are released and the layer's stage reference
			// cleared before the base resets the character frames and recentres the unzoomed aim.
			// Release leaves character and aimLayer untouched, so the base can still use them.
			this.Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		public void GameOver()
		{
			this.Release();
			layerThis.stage = null;
			super.GameOver();
		}
	}
	
	class CStage2 extends CStage
	{
		CStage2()
		{
			super();
		}
		
		public void Create()
		{
			TraningLayer.this.m_attain.m_nMaxKill = 18;
		}
		
		/**
		 * Empty and never calls super, so stages 2 to 4 pre-visit nothing.
		 */
		public void PreVisit(GL10 gl)
		{
			
		}
		
		
		// 세팅 후 로딩
		public boolean StepedPreLoad()
		{
			// Four calls: background, stay panel, bullet mark, then the white 89x129 filter layer
			// on the call that returns true.
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetStayPannelData = UserInfo.getCachedSprite("sprite/1006_target_b.bspr");
				break;
			case 2:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 3:
				// The same filter is built in stages 3 and 4: opaque white, 89 wide by 129 high.
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), (float) 89, (float) 129);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		
		public boolean ClearCheck()
		{
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill())
			{
				CMonsterCreater temp = creater.NextCreater();
				creater = null;
				creater = temp;
				
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.f);
				}
				return true;
			}
			
			return false;
		}
		
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0.0f, height, -250.0f, 0));
			listWall.add(new CMountin(MapObject1Data, 101.0f, height - 192.0f, -250.0f, 1));
			listWall.add(new CMountin(MapObject1Data, 512.0f, height - 193.0f, -250.0f, 2));
			
			creater = new CMonsterCreater_Stage2_1();
			bIsPlay = true;
		}
		
		
		
		public void Release()
		{
			if(listWall != null)
			{
				listWall.clear();
			}
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
			
		}
		
		public void GoNextStage()
		{
			this.Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		public void GameOver()
		{
			this.Release();
			layerThis.stage = null;
			super.GameOver();
		}
	}
	
	class CStage3 extends CStage
	{
		CStage3()
		{
			super();
		}
		
		public void Create()
		{
			TraningLayer.this.m_attain.m_nMaxKill = 13;
		}
		
		public void PreVisit(GL10 gl)
		{
			
		}
		
		
		// 세팅 후 로딩
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetMovePannelData = UserInfo.getCachedSprite("sprite/1008_target_c.bspr");
				break;
			case 2:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 3:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), (float) 89, (float) 129);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		
		public boolean ClearCheck()
		{
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill())
			{
				CMonsterCreater temp = creater.NextCreater();
				creater = null;
				creater = temp;
				
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.f);
				}
				return true;
			}
			
			return false;
		}
		
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0.0f, height, -250.0f, 0));
			listWall.add(new CMountin(MapObject1Data, 101.0f, height - 192.0f, -250.0f, 1));
			listWall.add(new CMountin(MapObject1Data, 512.0f, height - 193.0f, -250.0f, 2));
			
			creater = new CMonsterCreater_Stage3_1();
			bIsPlay = true;
		}
		
		
		
		public void Release()
		{
			if(listWall != null)
			{
				listWall.clear();
			}
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
			
		}
		
		public void GoNextStage()
		{
			this.Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		public void GameOver()
		{
			this.Release();
			layerThis.stage = null;
			super.GameOver();
		}
	}
	
	class CStage4 extends CStage
	{
		CStage4()
		{
			super();
		}
		
		public void Create()
		{
			TraningLayer.this.m_attain.m_nMaxKill = 12;
		}
		
		public void PreVisit(GL10 gl)
		{
			
		}
		
		
		// 세팅 후 로딩
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetSpeedPannelData = UserInfo.getCachedSprite("sprite/1009_target_d.bspr");
				break;
			case 2:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 3:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), (float) 89, (float) 129);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		
		public boolean ClearCheck()
		{
			if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill())
			{
				CMonsterCreater temp = creater.NextCreater();
				creater = null;
				creater = temp;
				
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.f);
				}
				return true;
			}
			
			return false;
		}
		
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0.0f, height, -250.0f, 0));
			listWall.add(new CMountin(MapObject1Data, 101.0f, height - 192.0f, -250.0f, 1));
			listWall.add(new CMountin(MapObject1Data, 512.0f, height - 193.0f, -250.0f, 2));
			
			creater = new CMonsterCreater_Stage4_1();
			bIsPlay = true;
		}
		
		
		
		public void Release()
		{
			if(listWall != null)
			{
				listWall.clear();
			}
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
		}
		
		public void GoNextStage()
		{
			this.Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		public void GameOver()
		{
			this.Release();
			layerThis.stage = null;
			super.GameOver();
		}
	}
}
