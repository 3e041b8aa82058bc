package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

// This file shows one section of the GameLayer class. It holds the sprite data, the monster lists
// and memory pools, and the monster creator classes that spawn and track enemies per stage.
// Members used here but declared elsewhere in the class:
//   void Release()
//   class CCrashedLight extends CJunAniSprite
//   class CJombieA extends CJunAniSprite
//   class CJombieD extends CJunAniSprite
//   class CJombieD_Boss20 extends CJunAniSprite
//   class CJombieG extends CJunAniSprite
//   class CTargetMark
public class GameLayer extends CJunLayer
{
	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieD_BossSpriteData;
	SpriteManager.STSpriteData JombieGSpriteData;

	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();

	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();

	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	List<CJombieD> listJombieD = new LinkedList<CJombieD>();

	CJunMemoryManager dmJombieD_Boss20 = new CJunMemoryManager();
	List<CJombieD_Boss20> listJombieD_Boss20 = new LinkedList<CJombieD_Boss20>();

	CJunMemoryManager dmJombieG = new CJunMemoryManager();
	List<CJombieG> listJombieG = new LinkedList<CJombieG>();

	CCrashedLight crashedLight = null;

	GameLayer layerThis;

	// Base monster creator; each stage subclass overrides spawning, cleanup and completion checks.
	class CMonsterCreater
	{
		/**
		 * Eight entries match the eight create timer names that the stages stop and start.
		 */
		int nCreateTimeCount;
		float[] fCreateTimes = new float[8];

		public CMonsterCreater()
		{
		}

		public void CreateMonster(int nNum){}
		public void Release(){}

		/**
		 * The base creator never reports completion and has no successor. Stage subclasses
		 * override both.
		 */
		public boolean isAllKill()
		{
			return false;
		}

		public CMonsterCreater NextCreater()
		{
			return null;
		}

		public void onSaveInstanceState(Bundle outState){}
		public void RestoreSavedInstanceState(Bundle inState){}
	}

	class CMonsterCreater_Stage1_4 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;

		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

		public CMonsterCreater_Stage1_4()
		{
			int i = 0;

			for(i = 0; i < 7; ++i)
			{
				ptPos[i] = new CJunMath.Vector3();
			}//for(i = 0; i < 7; ++i)

			ptPos[0].x = 810;
			// The y values of slots 0 to 4 follow the screen height, while slots 5 and 6 are
			// fixed. With height 480, slot 0 gets y = 480 - 318 + 37 = 199 and slot 4 gets 480 -
			// 238 + 37 = 279. The z value falls from -500 to -599 as the index rises.
			ptPos[0].y = height - 318 + 37;
			ptPos[0].z = -500;

			ptPos[1].x = 810;
			ptPos[1].y = height - 297 + 37;
			ptPos[1].z = -520;

			ptPos[2].x = 810;
			ptPos[2].y = height - 276 + 37;
			ptPos[2].z = -550;

			ptPos[3].x = 810;
			ptPos[3].y = height - 257 + 37;
			ptPos[3].z = -570;

			ptPos[4].x = 810;
			ptPos[4].y = height - 238 + 37;
			ptPos[4].z = -590;

			ptPos[5].x = 810;
			ptPos[5].y = 395;
			ptPos[5].z = -599;

			ptPos[6].x = 810;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			// All eight create timers are stopped first, so a timer left from the previous stage
			// cannot call CreateMonster on this creator with a case number it does not expect.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;

			// Four pooled JombieA match the four single spawns below, so the pool guard never
			// blocks in this stage.
			for(i = 0; i < 4; ++i)
			{
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0, 0, 0));
			}//for(i = 0; i < 4; ++i)

			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);

			fCreateTimes[1] = 1.1f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);

			fCreateTimes[2] = 1.2f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);

			fCreateTimes[3] = 1.3f;
			layerThis.schedule(UserInfo.strCreateNames[3], 1.0f);
		}
		/**
		 * Creator counters are not written to or read from the bundle.
		 */
		@Override public synchronized void onSaveInstanceState(Bundle outState){}
		@Override public synchronized void RestoreSavedInstanceState(Bundle inState){}

		@Override
		public CMonsterCreater NextCreater()
		{
			// Release must run before the next stage is built: it empties every pool with
			// ReleaseAllData, so running it after the next constructor would wipe the pool that
			// constructor just filled.
			Release();
			return new CMonsterCreater_Stage1_5();
		}

		@Override public void CreateMonster(int nNum)
		{
			CJombieA jombi;

			switch(nNum)
			{
			case 0:
				if(nCreateCount1 < 1)
				{
					// A monster is taken from the pool only while fewer are active than the pool
					// holds. When the pool is used up, nothing spawns and the count stays put, so
					// a later tick of the same timer tries again.
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						// The target x is 138 and the target y is the monster's own y, so only x
						// changes between spawn and target.
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount1;
					}
				}
				break;

			case 1:
				if(nCreateCount2 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount2;
					}
				}
				break;

			case 2:
				if(nCreateCount3 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount3;
					}
				}
				break;

			case 3:
				if(nCreateCount4 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount4;
					}
				}
				break;
			}//switch(nNum)
		}

		@Override public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// The D and G lists and pools are cleared as well, even though this stage spawns only
			// JombieA, so nothing from them carries into the next stage.
			listJombieA.clear();
			dmJombieA.ReleaseAllData();

			listJombieD.clear();
			dmJombieD.ReleaseAllData();

			listJombieG.clear();
			dmJombieG.ReleaseAllData();

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
		}

		@Override public boolean isAllKill()
		{
			// The stage finishes only when each of the four slots has spawned once and no JombieA
			// is left alive. A slot that never spawns keeps this false for good.
			return (nCreateCount1 >= 1 && nCreateCount2 >= 1 && nCreateCount3 >= 1 && nCreateCount4 >= 1 && listJombieA.size() <= 0);
		}
	}



	class CMonsterCreater_Stage1_5 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;

		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

		public CMonsterCreater_Stage1_5()
		{
			int i = 0;

			for(i = 0; i < 7; ++i)
			{
				ptPos[i] = new CJunMath.Vector3();
			}//for(i = 0; i < 7; ++i)

			ptPos[0].x = 810;
			ptPos[0].y = height - 318 + 37;
			ptPos[0].z = -500;

			ptPos[1].x = 810;
			ptPos[1].y = height - 297 + 37;
			ptPos[1].z = -520;

			ptPos[2].x = 810;
			ptPos[2].y = height - 276 + 37;
			ptPos[2].z = -550;

			ptPos[3].x = 810;
			ptPos[3].y = height - 257 + 37;
			ptPos[3].z = -570;

			ptPos[4].x = 810;
			ptPos[4].y = height - 238 + 37;
			ptPos[4].z = -590;

			ptPos[5].x = 810;
			ptPos[5].y = 395;
			ptPos[5].z = -599;

			ptPos[6].x = 810;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			for(i = 0; i < 4; ++i)
			{
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0, 0, 0));
			}//for(i = 0; i < 4; ++i)

			for(i= 0; i < 1; ++i)
			{
				dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0, 0, 0));
			}

			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);

			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);

			fCreateTimes[2] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);

			fCreateTimes[3] = 1.0f;
			// Timers 3 and 4 fire every 5 seconds, while timers 0 to 2 fire every second.
			layerThis.schedule(UserInfo.strCreateNames[3], 5.0f);

			fCreateTimes[4] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[4], 5.0f);
		}
		@Override public synchronized void onSaveInstanceState(Bundle outState){}
		@Override public synchronized void RestoreSavedInstanceState(Bundle inState){}

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();

			// A target mark is queued only when no crashed light exists.
			if(crashedLight == null)
			{
				listTargetMark.add(new CTargetMark(width / 2f + 10, height / 2f + 140 + 37));
			}

			return new CMonsterCreater_Stage1_6();
		}

		@Override public void CreateMonster(int nNum)
		{
			CJombieA jombi;
			CJombieG jombiG;

			switch(nNum)
			{
			case 0:
				if(nCreateCount1 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount1;
					}
				}
				break;

			case 1:
				if(nCreateCount2 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount2;
					}
				}
				break;

			case 2:
				// Case 2 spawns the single JombieG at the fixed slot 5. Cases 3 and 4 fall back to
				// JombieA at slots 2 and 3.
				if(nCreateCount3 < 1)
				{
					if(listJombieG.size() < dmJombieG.GetSize())
					{
						jombiG = (CJombieG)dmJombieG.GetData();
						jombiG.SetPosition(ptPos[5].x, ptPos[5].y, ptPos[5].z);
						jombiG.SetTarget(138, jombiG.m_PosXY.y);
						listJombieG.add(jombiG);
						++nCreateCount3;
					}
				}
				break;

			case 3:
				if(nCreateCount4 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount4;
					}
				}
				break;

			case 4:
				if(nCreateCount5 < 1)
				{
					if(listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieA.add(jombi);
						++nCreateCount5;
					}
				}
				break;



			}//switch(nNum)
		}

		@Override public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			dmJombieA.ReleaseAllData();
			listJombieA.clear();

			dmJombieD.ReleaseAllData();
			listJombieD.clear();

			dmJombieG.ReleaseAllData();
			listJombieG.clear();

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
		}

		@Override public boolean isAllKill()
		{
			// Both the JombieA and the JombieG lists must be empty, besides all five slots having
			// spawned.
			return (nCreateCount1 >= 1 && nCreateCount2 >= 1 && nCreateCount3 >= 1 && nCreateCount4 >= 1 && nCreateCount5 >= 1 && listJombieA.size() <= 0 && listJombieG.size() <= 0);
		}
	}

	class CMonsterCreater_Stage1_6 extends CMonsterCreater
	{
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

		int nCreateCount1 = 0;

		public CMonsterCreater_Stage1_6()
		{
			int i = 0;

			for(i = 0; i < 7; ++i)
			{
				ptPos[i] = new CJunMath.Vector3();
			}//for(i = 0; i < 7; ++i)

			ptPos[0].x = 810;
			ptPos[0].y = height - 318 + 37;
			ptPos[0].z = -500;

			ptPos[1].x = 810;
			ptPos[1].y = height - 297 + 37;
			ptPos[1].z = -520;

			ptPos[2].x = 810;
			ptPos[2].y = height - 276 + 37;
			ptPos[2].z = -550;

			ptPos[3].x = 810;
			ptPos[3].y = height - 257 + 37;
			ptPos[3].z = -570;

			ptPos[4].x = 810;
			ptPos[4].y = height - 238 + 37;
			ptPos[4].z = -590;

			ptPos[5].x = 810;
			ptPos[5].y = 395;
			ptPos[5].z = -599;

			ptPos[6].x = 810;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = 0;

			// Exactly one boss is pooled, so at most one can be active.
			for(i = 0; i < 1; ++i)
			{
				dmJombieD_Boss20.SetData(new CJombieD_Boss20(JombieD_BossSpriteData, 0, 0, 0));
			}//for(i = 0; i < 1; ++i)

			fCreateTimes[0] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
		}
		@Override public synchronized void onSaveInstanceState(Bundle outState){}
		@Override public synchronized void RestoreSavedInstanceState(Bundle inState){}

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();

			// Mission index 0 becomes 2 on the first clear. Index 1 is raised to 1 only when it is
			// still 0, so a value it already has is kept.
			if(UserInfo.MissionStageInfo[0].nState != 2)
			{
				UserInfo.MissionStageInfo[0].nState = 2;

				if(UserInfo.MissionStageInfo[1].nState == 0)
				{
					UserInfo.MissionStageInfo[1].nState = 1;
				}//if(UserInfo.MissionStageInfo[1].nState == 0)
			}//if(UserInfo.MissionStageInfo[0].nState != 2)

			// Returning null ends the creator chain after the boss stage.
			return null;//Boss End
		}

		@Override public void CreateMonster(int nNum)
		{
			CJombieD_Boss20 jombi;

			switch(nNum)
			{
			case 0:
				if(nCreateCount1 < 1)
				{
					if(listJombieD_Boss20.size() < dmJombieD_Boss20.GetSize())
					{
						jombi = (CJombieD_Boss20)dmJombieD_Boss20.GetData();
						// The boss uses slot 4, the deepest of the height-based slots at z -590.
						jombi.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
						jombi.SetTarget(138, jombi.m_PosXY.y);
						listJombieD_Boss20.add(jombi);
						++nCreateCount1;
					}
				}
				break;
			}//switch(nNum)
		}

		@Override public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Only the boss list and pool are cleared here. The A, D and G pools are left as they
			// are.
			listJombieD_Boss20.clear();
			dmJombieD_Boss20.ReleaseAllData();

			nCreateCount1 = 0;
		}

		@Override public boolean isAllKill()
		{
			// The stage ends once the one boss has spawned and its list is empty.
			return (nCreateCount1 >= 1 && listJombieD_Boss20.size() <= 0);
		}
	}

}
