package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {

	CMonsterCreater creater;
	List<CWall> listWall = new LinkedList<CWall>();
	List<CPerson> listPerson = new LinkedList<CPerson>();
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;

	int nSceneMode = 0;
	CJunImage_2Pieces m_BG;
	CStage stage = null;
	GameLayer layerThis;
	
	
	//---------------------------------------------
	// Wall spriteData
	//---------------------------------------------
	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;

	SoundPool sound_pool;
	int sound_pointup;
	AudioManager m_audioManager;

	class CBackGroundStage2 extends CJunImage_2Pieces
	{
		public CBackGroundStage2()
		{
			super();
			// Release removes these textures by the same paths, so the two sets of paths must stay
			// identical.
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10006_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10007_b.png");
			
			// The 800x480 image is split across two textures with 512x512 tiles; CreateMesh needs
			// these sizes set before it runs.
			fWidth = 800;
			fHeight = 480;
			
			fTileX = 512;
			fTileY = 512;

			CreateMesh();
		}
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10006_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10007_b.png");

			textures[0] = null;
			textures[1] = null;
		}
	}
	class CBackGroundStage3 extends CJunImage_2Pieces
	{
		public CBackGroundStage3()
		{
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10010_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10011_b.png");

			fWidth = 800;
			fHeight = 480;
			
			fTileX = 512;
			fTileY = 512;

			CreateMesh();
		}
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10010_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10011_b.png");

			textures[0] = null;
			textures[1] = null;
		}
	}
	class CStageState
	{
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		public CStageState(String strPath)
		{
			// Reads a flat record list: an int count, then for each sub-stage three shorts, eight
			// int encounter values and a closing wind short. The reads must stay in this order,
			// because each call advances the shared Filemanager offset.
			byte[] byData = Filemanager.getdata(strPath);
			// Resets that shared offset to the start of byData. Without it, parsing would continue
			// from wherever the previous file left off.
			Filemanager.InitOffset();
			// A count of zero leaves listStageNodes empty, and StepedPreLoad then goes straight to
			// the background step.
			int nLength = Filemanager.getInt(byData);
			for (int i = 0 ;i < nLength ; i++)
			{
				int nSubStage = Filemanager.getShort(byData);
				int nMapNum = Filemanager.getShort(byData);
				int nTime = Filemanager.getShort(byData);
				// There are always eight encounter slots per sub-stage, matching the eight fixed
				// reads below.
				CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
				
				//적 스프라이트 정보
				for (int nEnCount = 0 ; nEnCount < 8 ; nEnCount++)
				{
					int nEnNode = Filemanager.getInt(byData);
					nodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
					
				}
				int nWind = Filemanager.getShort(byData);
				listStageNodes.add(new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWind));
			}
		}
	}
	
	class CMonsterCreater
	{
		float fCreateTimes[] = new float[8];
		
		int nCreateTimeCount;

		public CMonsterCreater()
		{
		}

		public void Release(){}
		public boolean isAllKill()
		{
			// The base never reports all killed, so ClearCheck never advances with a plain
			// CMonsterCreater.
			return false;
		}

		public void onSaveInstanceState(Bundle outState)
		{
		};
		public void RestoreSavedInstanceState(Bundle inState)
		{
		};
		
		public CMonsterCreater NextCreater()
		{
			// ClearCheck reads null here as the end of the final wave.
			return null;			
		}
		public void CreateMonster(int nNum)
		{
		}

	}
	class CMonsterCreater_Stage12_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage12_1(CStageState state)
		{
			super(state, 0);
		}
		
		public CMonsterCreater NextCreater()
		{
			// Releases this wave before handing m_state to the next one.
			Release();
			return new CMonsterCreater_Stage12_2(m_state);
		}
	}

	class CMonsterCreater_Stage13_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage13_1(CStageState state)
		{
			super(state, 0);
		}
		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			// Spawns an extra person at target 4 when this wave ends. This relies on stage.Create
			// having already filled ptTarget[4] and ptPos[4].
			CPerson person = new CPerson(PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y, stage.ptPos[4].z, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			return new CMonsterCreater_Stage13_2(m_state);
		}
	}
	
	class CStage12 extends CStage
	{
		CStage12()
		{
			super();
		}
		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage12_1(state);
			CPerson person = new CPerson(PersonSpriteData,  400, height-380+68, -500, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			CPerson person1 = new CPerson(PersonManSpriteData, 400, height-315+68, -550, 1, 1);
			person1.SetHelp(1.5f);
			listPerson.add(person1);
			listPerson.add(new CPerson(PersonSpriteData, 527, height-175+68, -554, 1, 0));

			listWall.add(new CWall(WallSpriteData1, 0, 68,-350));
			listWall.add(new CWall(WallSpriteData2, 0, 68,-501));
			listWall.add(new CWall(WallSpriteData3, 0, 68,-551));
			listWall.add(new CWall(WallSpriteData4, 0, 68,-553));
			
			GameLayer.this.CreateBottleItems(12);
		}	
		@Override
		public boolean StepedPreLoad()
		{
			if (m_nStepCount >= state.listStageNodes.size())
			{
				// These null checks double as progress markers, so Release must null m_BG and the
				// wall data for a later preload to run these steps again.
				if (m_BG == null)
				{
					m_BG = new CBackGroundStage2();
				}
				else if (WallSpriteData1 == null)
				{
					WallSpriteData1 = UserInfo.getCachedSprite("sprite/1602_Stage_B_a.bspr");
					listWall.add(new CWall(WallSpriteData1, 0, 68,-350));
				}
				else if (WallSpriteData2 == null)
				{
					WallSpriteData2 = UserInfo.getCachedSprite("sprite/1603_Stage_B_b.bspr");
					listWall.add(new CWall(WallSpriteData2, 0, 68,-501));
				}
				else if (WallSpriteData3 == null)
				{
					WallSpriteData3 = UserInfo.getCachedSprite("sprite/1604_Stage_B_c.bspr");
					listWall.add(new CWall(WallSpriteData3, 0, 68,-551));
				}
				else if (WallSpriteData4 == null)
				{
					WallSpriteData4 = UserInfo.getCachedSprite("sprite/1605_Stage_B_d.bspr");
					listWall.add(new CWall(WallSpriteData4, 0, 68,-553));
				}	
				else
				{
					return true;
				}
			}
			else
			{
				GameLayer.this.CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			}
			// Keeps counting past the sub-stage count during the background and wall steps; only
			// the comparison against size() matters there.
			m_nStepCount++;
			return false;

		}
		@Override
		public void Create()
		{
			
			// Drops enemy data left by any previous stage before this one builds its positions.
			GameLayer.this.ReleaseAllEnemyData();
			/// 시작 위치 (카메라의 위치) Z는 사실 밀어두는 것이다.  
			for (int i = 0 ; i < 9 ; i++)
			{
				// Creates fresh objects for all nine slots; only slots 0 to 5 get values here, and
				// the rest keep their defaults.
				ptPos[i] = new CJunMath.Vector3();
			}
			ptPos[0].x = 615;
			// Offsets are measured from height; with a height of 480, height-380+68 is 168.
			ptPos[0].y = height-380+68;
			ptPos[0].z = -500;

			ptPos[1].x = 180;
			ptPos[1].y = height-380+68;
			ptPos[1].z = -500;

			ptPos[2].x = 240;
			ptPos[2].y = height-315+68;
			ptPos[2].z = -550;

			ptPos[3].x = 670;
			ptPos[3].y = height-315+68;
			ptPos[3].z = -550;
			
			ptPos[4].x = 488;
			ptPos[4].y = height-290+68;
			ptPos[4].z = -552;

			ptPos[5].x = 384;
			ptPos[5].y = height-259; 
			ptPos[5].z = -552;

			for (int i = 0 ; i < 9 ; i++)
			{
				ptTarget[i] = new CGPoint();
			}
			ptTarget[0].x = 400;
			ptTarget[0].y = height-380+68;

			ptTarget[1].x = 400;
			ptTarget[1].y = height-380+68;

			ptTarget[2].x = 400;
			ptTarget[2].y = height-315+68;

			ptTarget[3].x = 400;
			ptTarget[3].y = height-315+68;

			ptTarget[4].x = 527;
			ptTarget[4].y = height-175+68;
			
			ptTarget[5].x = 384;
			ptTarget[5].y = height-166;

			// state is only set here, so Create must run before StepedPreLoad or SetPlay reads
			// state.listStageNodes.
			state = new CStageState("HEX/Mission12.HEX");		
			SetAttain();
		}
		@Override
		public void Release()
		{
			GameLayer.this.ReleaseAllEnemyData();
			WallSpriteData1 = null;
			WallSpriteData2 = null;
			WallSpriteData3 = null;
			WallSpriteData4 = null;
			
			// These keys must match the paths passed to getCachedSprite in StepedPreLoad.
			UserInfo.ReleaseCachedSprite("sprite/1602_Stage_B_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1603_Stage_B_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1604_Stage_B_c.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1605_Stage_B_d.bspr");
			
			if (m_BG != null)
			m_BG.Release();
			
			m_BG = null;
		}
		@Override
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
		}
		@Override
		public boolean ClearCheck()
		{
			// Acts only while nSceneMode is 1 and the current creater reports all killed.
			if ((creater != null)
			&& (layerThis.nSceneMode == 1)
			&& creater.isAllKill())
			{
				// NextCreater returns the following wave; null means the last wave is done and the
				// stage is cleared.
				CMonsterCreater temp = creater.NextCreater();
				creater = null;
				creater = temp;
				if (creater == null)
				{
					layerThis.nSceneMode = 2; //클리어로 바꿈
					layerThis.schedule("FrameMoveResult", 0.1f);

					//------------------------------------------------
					// 결과창이 나왔음을 알리는 효과음  
					//------------------------------------------------
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
					//------------------------------------------------
				}
				// Returns true whenever a wave ends, whether or not it was the last.
				return true;
			}
			return false;
		}
		@Override
		public void GameOver()
		{
			// Release runs before the base GameOver, so stage assets are freed first.
			Release();
			super.GameOver();
		}
		public synchronized void onSaveInstanceState(Bundle outState)
		{
			
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
	}
	class CStage13 extends CStage
	{
		CStage13()
		{
			super();
		}
		
		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage13_1(state);
			
			// Reads the outer stage field, so stage must be this instance with Create already run.
			CPerson person = new CPerson(PersonSpriteData, stage.ptTarget[0].x, stage.ptTarget[0].y, stage.ptPos[0].z, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			
			CPerson person1_2 = new CPerson(PersonManSpriteData, stage.ptTarget[1].x, stage.ptTarget[1].y, stage.ptPos[1].z, 0, 1);
			person1_2.SetHelp(1.f);
			listPerson.add(person1_2);
			
			CPerson person1_3 = new CPerson(PersonSpriteData, stage.ptTarget[2].x, stage.ptTarget[2].y, stage.ptPos[2].z, 1, 0);
			person1_3.SetHelp(1.5f);
			listPerson.add(person1_3);
			
			GameLayer.this.CreateBottleItems(13);
		}	

		@Override
		public boolean StepedPreLoad()
		{
			if (m_nStepCount >= state.listStageNodes.size())
			{
				if (m_BG != null)
				{
					return true;
				}
				m_BG = new CBackGroundStage3();
				
			}
			else
			{
				GameLayer.this.CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			}
			m_nStepCount++;
			return false;
		}
		
		@Override
		public void Create()
		{
			//스테이지 시작 위치  
			GameLayer.this.ReleaseAllEnemyData();
			
			/// 시작 위치 (카메라의 위치) Z는 사실 밀어두는 것이다.  
			for (int i = 0 ; i < 9 ; i++)
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			ptPos[0].x = 156;
			ptPos[0].y = height-356;
			ptPos[0].z = -500;

			ptPos[1].x = 147;
			ptPos[1].y = height-265;
			ptPos[1].z = -550;

			ptPos[2].x = 141;
			ptPos[2].y = height-228;
			ptPos[2].z = -600;

			ptPos[3].x = 810;
			ptPos[3].y = height-148;
			ptPos[3].z = -500;
			
			ptPos[4].x = 224;
			ptPos[4].y = height-160;
			ptPos[4].z = -700;
			
			ptPos[5].x = 413;
			ptPos[5].y = height-24;
			ptPos[5].z = -550;

			ptPos[6].x = 337;
			ptPos[6].y = height-6;
			ptPos[6].z = -600;

			for (int i = 0 ; i < 9 ; i++)
			{
				ptTarget[i] = new CGPoint();
			}
			
			ptTarget[0].x = 526;
			ptTarget[0].y = height-274; 

			ptTarget[1].x = 413;
			ptTarget[1].y = height-224; 
			
			ptTarget[2].x = 337;
			ptTarget[2].y = height-206; 

			ptTarget[3].x = 14;
			ptTarget[3].y = height-148; 

			ptTarget[4].x = 231;
			ptTarget[4].y = height-24; 

			ptTarget[5].x = 413;
			ptTarget[5].y = height-224; 

			ptTarget[6].x = 337;
			ptTarget[6].y = height-206; 
			
			state = new CStageState("HEX/Mission13.HEX");		
			SetAttain();
			
		}

		@Override
		public void Release()
		{
			GameLayer.this.ReleaseAllEnemyData();
			if (m_BG != null)
			m_BG.Release();

			m_BG = null;
		}
		@Override
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
		}
		@Override
		public boolean ClearCheck()
		{
			if ((creater != null)
			&& (layerThis.nSceneMode == 1)
			&& creater.isAllKill())
			{
				CMonsterCreater temp = creater.NextCreater();
				creater = null;
				creater = temp;
				if (creater == null)
				{
					layerThis.nSceneMode = 2; //클리어로 바꿈
					layerThis.schedule("FrameMoveResult", 0.1f);

					//------------------------------------------------
					// 결과창이 나왔음을 알리는 효과음  
					//------------------------------------------------
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
					//------------------------------------------------
				}
				return true;
			}
			return false;
		}
		@Override
		public void GameOver()
		{
			Release();
			super.GameOver();
		}
		public synchronized void onSaveInstanceState(Bundle outState)
		{
			
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
	}
	
	class CStage14 extends CStage
	{
		CStage14()
		{
			super();
		}
	
		@Override
		public void SetPlay()
		{
			
			creater = new CMonsterCreater_Stage14_1(state);
			CPerson p1 = new CPerson(PersonSpriteData, 400, height-205, -650, 1, 0);
			p1.SetHelp(0.5f);
			listPerson.add(p1);
			
			CPerson p2 = new CPerson(PersonManSpriteData, 400, height-107, -700, 1, 1);
			p2.SetHelp(1.5f);
			listPerson.add(p2);
			
			CPerson p3 = new CPerson(PersonSpriteData, 192, height-333, -600, 1, 0);
			p3.SetHelp(2.0f);
			listPerson.add(p3);
			
			GameLayer.this.CreateBottleItems(14);
		}	
		@Override
		public boolean StepedPreLoad()
		{
			if (m_nStepCount >= state.listStageNodes.size())
			{
				if (m_BG != null)
				{
					return true;
				}
				m_BG = new CBackGroundStage4();
				
			}
			else
			{
				GameLayer.this.CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			}
			m_nStepCount++;
			return false;

		}
		
		@Override
		public void Create()
		{
			//스테이지 시작 위치  
			GameLayer.this.ReleaseAllEnemyData();
			
			/// 시작 위치 (카메라의 위치) Z는 사실 밀어두는 것이다.  
			for (int i = 0 ; i < 8 ; i++)
			{
				// Stage 14 uses eight slots, 0 to 7, and all of them are set below.
				ptPos[i] = new CJunMath.Vector3();
			}
			ptPos[0].x = 191;
			ptPos[0].y = height-207;
			ptPos[0].z = -650;

			ptPos[1].x = 487;
			ptPos[1].y = height-207;
			ptPos[1].z = -650;

			ptPos[2].x = 388;
			ptPos[2].y = height-337;
			ptPos[2].z = -600;

			ptPos[3].x = 292;
			ptPos[3].y = height-105;
			ptPos[3].z = -700;
			
			ptPos[4].x = 111;
			ptPos[4].y = height-311;
			ptPos[4].z = -600;
			
			ptPos[5].x = 512;
			ptPos[5].y = height-170;
			ptPos[5].z = -700;

			ptPos[6].x = 702;
			ptPos[6].y = height-14;
			ptPos[6].z = -600;

			ptPos[7].x = 263;
			ptPos[7].y = height-170;
			ptPos[7].z = -600;

			for (int i = 0 ; i < 8 ; i++)
			{
				ptTarget[i] = new CGPoint();
			}
			
			ptTarget[0].x = 400;
			ptTarget[0].y = height-205; 

			ptTarget[1].x = 400;
			ptTarget[1].y = height-205; 
			
			ptTarget[2].x = 192;
			ptTarget[2].y = height-333; 

			ptTarget[3].x = 400;
			ptTarget[3].y = height-107; 

			ptTarget[4].x = 111;
			ptTarget[4].y = height-168; 

			ptTarget[5].x = 512;
			ptTarget[5].y = height-40; 

			ptTarget[6].x = 702;
			ptTarget[6].y = height-208; 

			ptTarget[7].x = 263;
			ptTarget[7].y = height-38; 
			
			state = new CStageState("HEX/Mission14.HEX");		
			SetAttain();
			
		}

		@Override
		public void Release()
		{
			GameLayer.this.ReleaseAllEnemyData();

			if (m_BG != null)
			m_BG.Release();

			m_BG = null;
		}
		@Override
		public void GameOver()
		{
			Release();
			super.GameOver();
		}
		@Override
		public boolean ClearCheck()
		{
			if ((creater != null)
			&& (layerThis.nSceneMode == 1)
			&& creater.isAllKill())
			{
				CMonsterCreater temp = creater.NextCreater();
				creater = null;
				creater = temp;
				if (creater == null)
				{
					layerThis.nSceneMode = 2; //클리어로 바꿈
					layerThis.schedule("FrameMoveResult", 0.1f);

					//------------------------------------------------
					// 결과창이 나왔음을 알리는 효과음  
					//------------------------------------------------
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
					//------------------------------------------------
				}
				return true;
			}
			return false;
		}
	}
}
