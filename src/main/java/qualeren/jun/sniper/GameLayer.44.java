package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{
	/**
	 * The stage-clear sound id, played when the last wave is cleared.
	 */
	int sound_pointup;
	SoundPool sound_pool;
	AudioManager m_audioManager;
	
	CMonsterCreater creater;
	List<CWall> listWall = new LinkedList<CWall>();
	List<CPerson> listPerson = new LinkedList<CPerson>();
	/**
	 * 0 is the state before either mode is set.
	 */
	int nSceneMode = 0; //1 게임모드 2 리절트
	GameLayer layerThis;
	
	CJunImage_2Pieces m_BG;
	
	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;
	
	
//배경 2
	class CBackGroundStage2 extends CJunImage_2Pieces
	{
		public CBackGroundStage2()
		{
			//텍스쳐 생성 2개
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10006_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10007_b.png");
			fWidth = 800;
			fHeight = 480;
			// The 800x480 image is split across two 512x512 textures. Side by side they cover 1024
			// pixels, enough for the 800-pixel width.
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}
		
		public void Release()
		{
			// These paths must match the constructor's paths exactly, or the cached textures are
			// kept.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10006_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10007_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	} 
	
	
//배경 3
	class CBackGroundStage3 extends CJunImage_2Pieces
	{
		public CBackGroundStage3()
		{
			//텍스쳐 생성 2개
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
	
	
	
//배경 4
	class CBackGroundStage4 extends CJunImage_2Pieces
	{
		public CBackGroundStage4()
		{
			//텍스쳐 생성 2개
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10012_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10013_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}
		
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10012_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10013_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}
	
	
	
	
//몬스터 크리에이터
	class CMonsterCreater
	{
		float fCreateTimes[] =new float[8];
		int nCreateTimeCount;
		
		public CMonsterCreater(){};
		public void CreateMonster(int nNum)
		{};
		/**
		 * The base creator has no follow-up wave. Returning null here makes ClearCheck treat the
		 * stage as finished.
		 */
		public CMonsterCreater NextCreater(){return null;};
		public boolean isAllKill(){return false;};
		public void Release(){};
		
		public void onSaveInstanceState(Bundle outState){}
		public void RestoreSavedInstanceState(Bundle inState){}
	}
	
	
	class CMonsterCreater_Stage7_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_1(CStageState state)
		{
			super(state, 0);
		}
		
		@Override
		public CMonsterCreater NextCreater()
		{
			// This creator is released before the next wave takes over the same stage state.
			Release();
			return new CMonsterCreater_Stage7_2(m_state);
		}
	}
	
	
	class CStage7 extends CStage
	{
	
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage7_1(state);
			
			CPerson temp = new CPerson(PersonSpriteData,400.0f,height - 380.0f + 68.0f,-500.0f,1,0);
			temp.SetHelp(0.5f);
			listPerson.add(temp);
			
			CPerson temp2 = new CPerson(PersonManSpriteData,400.0f,height - 315.0f + 68.0f,-550.0f,1,1);
			temp2.SetHelp(1.5f);
			listPerson.add(temp2);
			
			temp = new CPerson(PersonSpriteData,527.0f,height - 175.0f + 68.0f,-554.0f,1,0);
			listPerson.add(temp);
			
			//아이템 보틀.
			CreateBottleItems(7);
		};
		
		public boolean StepedPreLoad()
		{
			// Preloading does one unit of work per call. It first builds sprite data for each
			// stage node, then the background, then walls 1 to 4 in that order. It returns true
			// only on the call after everything exists, so with N nodes the first N + 5 calls
			// return false.
			if(m_nStepCount >= state.listStageNodes.size())
			{
				if(m_BG == null)
					m_BG = new CBackGroundStage2();
				else if(WallSpriteData1 == null)
				{
					WallSpriteData1 = UserInfo.getCachedSprite("sprite/1602_Stage_B_a.bspr");
					listWall.add(new CWall(WallSpriteData1,0.0f,68.0f,-350.0f));
				}
				else if(WallSpriteData2 == null)
				{
					WallSpriteData2 = UserInfo.getCachedSprite("sprite/1603_Stage_B_b.bspr");
					listWall.add(new CWall(WallSpriteData2,0.0f,68.0f,-501.0f));
				}
				else if(WallSpriteData3 == null)
				{
					WallSpriteData3 = UserInfo.getCachedSprite("sprite/1604_Stage_B_c.bspr");
					listWall.add(new CWall(WallSpriteData3,0.0f,68.0f,-551.0f));
				}
				else if(WallSpriteData4 == null)
				{
					WallSpriteData4 = UserInfo.getCachedSprite("sprite/1605_Stage_B_d.bspr");
					listWall.add(new CWall(WallSpriteData4,0.0f,68.0f,-553.0f));
				}
				else
					return true;
			}
			else
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			// The count keeps rising past the node list size. That is harmless, because the check
			// above only needs it to stay at or beyond that size.
			m_nStepCount++;
			return false;
		}
		
		
		public void Create()
		{
			ReleaseAllEnemyData();
			
			int i;
			for(i=0;i<9;i++)
				ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 615.0f;
			// The +68 matches the y offset the walls are drawn at.
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;
			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;
			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;
			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;
			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;
			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f;
			ptPos[5].z = -552.0f;
			
			for(i=0;i<9;i++)
				ptTarget[i] = new CGPoint();
			
			// Targets 0 to 4 sit on the civilians placed in SetPlay: 400 at two heights, and 527.
			// Moving a civilian without moving its targets sends enemies to empty spots.
			ptTarget[0].x = 400.0f;
			ptTarget[0].y = height - 380.0f + 68.0f;
			
			ptTarget[1].x = 400.0f;
			ptTarget[1].y = height - 380.0f + 68.0f;
			
			ptTarget[2].x = 400.0f;
			ptTarget[2].y = height - 315.0f + 68.0f;
			
			ptTarget[3].x = 400.0f;
			ptTarget[3].y = height - 315.0f + 68.0f;
			
			ptTarget[4].x = 527.0f;
			ptTarget[4].y = height - 175.0f + 68.0f;
			
			ptTarget[5].x = 384.0f;
			ptTarget[5].y = height - 166.0f;
			
			// The state is built here and read by StepedPreLoad and SetPlay, so Create has to come
			// first.
			state = new CStageState("HEX/Mission7.HEX");
			
			SetAttain();
		};
		
		public void Release()
		{
			ReleaseAllEnemyData();
			//모든 리소스를 삭제한다.
			WallSpriteData1 = null;
			WallSpriteData2 = null;
			WallSpriteData3 = null;
			WallSpriteData4 = null;
			
			UserInfo.ReleaseCachedSprite("sprite/1602_Stage_B_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1603_Stage_B_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1604_Stage_B_c.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1605_Stage_B_d.bspr");
			
			// The background may not exist yet if preloading was cut short.
			if(m_BG != null)
				m_BG.Release();
			m_BG = null;
		};
		
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
		}
		
		public boolean ClearCheck()
		{
			if(creater != null)
			{
				//Play모드일 때.
				if(layerThis.nSceneMode == 1)
				{
					//몬스터가 모두 죽었을때.
					if(creater.isAllKill())
					{
						// Clearing a wave hands over to the next creator. A null creator means
						// there are no waves left, so the stage ends and the result screen is
						// scheduled.
						creater = creater.NextCreater();
						if(creater == null)
						{
							layerThis.nSceneMode = 2;
							layerThis.schedule("FrameMoveResult",0.1f);
							
							//스테이지 성공.
							float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
							return true;
						}
						// True is also returned when another wave has simply started, not only
						// when the stage ends.
						return true;
					}
				}
			}
			return false;
		};
		
		public void GameOver()
		{
			// Stage resources are freed before the base game-over handling runs.
			Release();
			super.GameOver();
		};
		
//세이브데이터.
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
		
	}
	
	class CStage8 extends CStage
	{
	
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage8_1(state);
			
			// Civilians stand on target points 3 and 4 at the depth of spawn points 3 and 4.
			// Create must therefore run before SetPlay.
			CPerson temp = new CPerson(PersonSpriteData,ptTarget[3].x,ptTarget[3].y,ptPos[3].z,1,0);
			temp.SetHelp(0.5f);
			listPerson.add(temp);
			
			temp = new CPerson(PersonSpriteData,ptTarget[4].x,ptTarget[4].y,ptPos[4].z,1,0);
			temp.SetHelp(1.0f);
			listPerson.add(temp);
			
			//아이템 보틀.
			CreateBottleItems(8);
		};
		
		public boolean StepedPreLoad()
		{
			// After all nodes are loaded, one extra call builds the background. The next call
			// reports completion.
			if(m_nStepCount >= state.listStageNodes.size())
			{
				if(m_BG != null)
					return true;
				m_BG = new CBackGroundStage3();
			}
			else
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			m_nStepCount++;
			return false;
		}
		
		
		public void Create()
		{
			ReleaseAllEnemyData();
			
			int i;
			for(i=0;i<9;i++)
				ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 156.0f;
			ptPos[0].y = height - 356.0f;
			ptPos[0].z = -500.0f;
			ptPos[1].x = 147.0f;
			ptPos[1].y = height - 265.0f;
			ptPos[1].z = -550.0f;
			ptPos[2].x = 141.0f;
			ptPos[2].y = height - 228.0f;
			ptPos[2].z = -600.0f;
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 148.0f;
			ptPos[3].z = -500.0f;
			ptPos[4].x = 224.0f;
			ptPos[4].y = height - 160.0f;
			ptPos[4].z = -700.0f;
			
			ptPos[5].x = 413.0f;
			ptPos[5].y = height - 24.0f;
			ptPos[5].z = -550.0f;
			
			ptPos[6].x = 337.0f;
			ptPos[6].y = height - 6.0f;
			ptPos[6].z = -600.0f;
			
			for(i=0;i<9;i++)
				ptTarget[i] = new CGPoint();
			
			ptTarget[0].x = 526.0f;
			ptTarget[0].y = height - 274.0f;
			
			ptTarget[1].x = 413.0f;
			ptTarget[1].y = height - 224.0f;
			
			ptTarget[2].x = 337.0f;
			ptTarget[2].y = height - 206.0f;
			
			ptTarget[3].x = 14.0f;
			ptTarget[3].y = height - 148.0f;
			
			ptTarget[4].x = 231.0f;
			ptTarget[4].y = height - 24.0f;
			
			ptTarget[5].x = 413.0f;
			ptTarget[5].y = height - 224.0f;
			
			ptTarget[6].x = 337.0f;
			ptTarget[6].y = height - 206.0f;
			
			state = new CStageState("HEX/Mission8.HEX");
			
			SetAttain();
		};
		
		public void Release()
		{
			ReleaseAllEnemyData();
			//모든 리소스를 삭제한다.
			
			if(m_BG != null)
				m_BG.Release();
			m_BG = null;
		};
		
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
		}
		
		public boolean ClearCheck()
		{
			if(creater != null)
			{
				//Play모드일 때.
				if(layerThis.nSceneMode == 1)
				{
					//몬스터가 모두 죽었을때.
					if(creater.isAllKill())
					{
						creater = creater.NextCreater();
						if(creater == null)
						{
							layerThis.nSceneMode = 2;
							layerThis.schedule("FrameMoveResult",0.1f);
							
							//스테이지 성공.
							float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
							return true;
						}
						return true;
					}
				}
			}
			return false;
		};
		
		public void GameOver()
		{
			Release();
			super.GameOver();
		};
		
//세이브데이터.
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
		
	}
	
	
	class CStage9 extends CStage
	{
	
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage9_1(state);
			
			CPerson temp = new CPerson(PersonSpriteData,400.0f,height - 205.0f,-650.0f,1,0);
			temp.SetHelp(0.5f);
			listPerson.add(temp);
			
			CPerson temp2 = new CPerson(PersonManSpriteData,400.0f,height - 107.0f,-700.0f,1,1);
			temp2.SetHelp(1.5f);
			listPerson.add(temp2);
			
			temp = new CPerson(PersonSpriteData,192.0f,height - 333.0f,-600.0f,1,0);
			temp.SetHelp(2.0f);
			listPerson.add(temp);
			
			//아이템 보틀.
			CreateBottleItems(9);
		};
		
		public boolean StepedPreLoad()
		{
			if(m_nStepCount >= state.listStageNodes.size())
			{
				if(m_BG != null)
					return true;
				m_BG = new CBackGroundStage4();
			}
			else
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
			m_nStepCount++;
			return false;
		}
		
		
		public void Create()
		{
			ReleaseAllEnemyData();
			
			int i;
			// This stage uses only eight spawn and target slots.
			for(i=0;i<8;i++)
				ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 191.0f;
			ptPos[0].y = height - 207.0f;
			ptPos[0].z = -650.0f;
			ptPos[1].x = 487.0f;
			ptPos[1].y = height - 207.0f;
			ptPos[1].z = -650.0f;
			ptPos[2].x = 388.0f;
			ptPos[2].y = height - 337.0f;
			ptPos[2].z = -600.0f;
			ptPos[3].x = 292.0f;
			ptPos[3].y = height - 105.0f;
			ptPos[3].z = -700.0f;
			ptPos[4].x = 111.0f;
			ptPos[4].y = height - 311.0f;
			ptPos[4].z = -600.0f;
			ptPos[5].x = 512.0f;
			ptPos[5].y = height - 170.0f;
			ptPos[5].z = -700.0f;
			
			ptPos[6].x = 702.0f;
			ptPos[6].y = height - 14.0f;
			ptPos[6].z = -600.0f;
			
			ptPos[7].x = 263.0f;
			ptPos[7].y = height - 170.0f;
			ptPos[7].z = -600.0f;
			
			for(i=0;i<8;i++)
				ptTarget[i] = new CGPoint();
			
			// Targets 0 to 3 coincide with the three civilians placed in SetPlay.
			ptTarget[0].x = 400.0f;
			ptTarget[0].y = height - 205.0f;
			
			ptTarget[1].x = 400.0f;
			ptTarget[1].y = height - 205.0f;
			
			ptTarget[2].x = 192.0f;
			ptTarget[2].y = height - 333.0f;
			
			ptTarget[3].x = 400.0f;
			ptTarget[3].y = height - 107.0f;
			
			ptTarget[4].x = 111.0f;
			ptTarget[4].y = height - 168.0f;
			
			ptTarget[5].x = 512.0f;
			ptTarget[5].y = height - 40.0f;
			
			ptTarget[6].x = 702.0f;
			ptTarget[6].y = height - 208.0f;
			
			ptTarget[7].x = 263.0f;
			ptTarget[7].y = height - 38.0f;
			
			state = new CStageState("HEX/Mission9.HEX");
			
			SetAttain();
		};
		
		public void Release()
		{
			ReleaseAllEnemyData();
			//모든 리소스를 삭제한다.
			
			if(m_BG != null)
				m_BG.Release();
			m_BG = null;
		};
		
		public void PreVisit(GL10 gl)
		{
			super.PreVisit(gl);
		}
		
		public boolean ClearCheck()
		{
			if(creater != null)
			{
				//Play모드일 때.
				if(layerThis.nSceneMode == 1)
				{
					//몬스터가 모두 죽었을때.
					if(creater.isAllKill())
					{
						creater = creater.NextCreater();
						if(creater == null)
						{
							layerThis.nSceneMode = 2;
							layerThis.schedule("FrameMoveResult",0.1f);
							
							//스테이지 성공.
							float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1.0f);
							return true;
						}
						return true;
					}
				}
			}
			return false;
		};
		
		public void GameOver()
		{
			Release();
			super.GameOver();
		};
		
//세이브데이터.
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
		}
		
	}
	
	class CStageState
	{
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		
		public CStageState(String strPath)
		{
			byte[] byData = Filemanager.getdata(strPath);
			// The read position is reset before parsing, so every mission file is read from its
			// start.
			Filemanager.InitOffset();
			
			int nLength;
			// The file is read strictly in sequence: a node count, then per node three shorts,
			// eight encounter ints and one more short. Reordering any read shifts every field
			// after it.
			nLength = Filemanager.getInt(byData);
			for(int i=0;i<nLength;i++)
			{
				//타입
				int nSubStage = Filemanager.getShort(byData);
				//맵번호
				int nMapNum = Filemanager.getShort(byData);
				//시간
				int nTime = Filemanager.getShort(byData);
				
				// Every sub-stage always carries exactly eight encounter slots. Unused slots are
				// stored as 0 and decode to an all-zero node.
				CStageState_EncounterNode nodes[] = new CStageState_EncounterNode[8];
				for(int nEnCount=0; nEnCount<8; nEnCount++)
				{
					int nEnNode = Filemanager.getInt(byData);
					nodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
				}
				int nWind = Filemanager.getShort(byData);
				
				listStageNodes.add(new CStageState_SubStageNode(nSubStage,nMapNum,nTime,nodes,nWind));
			}
			
			
		}
	}
	
	class CStageState_EncounterNode
	{
		int nPos;
		int nEnemyType;
		int nCount;
		int nTurm;
		
		public CStageState_EncounterNode(int nEncounter)
		{
			if(nEncounter != 0)
			{
				//위치.
				nPos = (nEncounter/1000000);
				
				//몬스터 종류.
				nEnemyType = ((nEncounter%1000000)/10000);
				
				//몬스터 수
				nCount = (nEncounter%10000)/100;
				
				//턴
				nTurm = nEncounter%100;
			}
		}
		
	}
	
	
	SpriteManager.STSpriteData PersonSpriteData;//민간인 스프라이트.
	SpriteManager.STSpriteData PersonManSpriteData;//아저씨 스프라이트.
	
}
