package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer
{
	GameLayer layerThis;


	
    SpriteManager.STSpriteData PersonManSpriteData;

    SpriteManager.STSpriteData JombieASpriteData;    

    SpriteManager.STSpriteData JombieDSpriteData;

    SpriteManager.STSpriteData BossCSpriteData;
    
    CJunMemoryManager dmJombieA = new CJunMemoryManager();
    List<CJombieA> listJombieA = new LinkedList<CJombieA>();
    CJunMemoryManager dmJombieD = new CJunMemoryManager();
    List<CJombieD> listJombieD = new LinkedList<CJombieD>();
    List<CPerson> listPerson = new LinkedList<CPerson>();

	/**
	 * Wave made of two walker A and up to four walker D, each spawned once from its own timer
	 * slot. Its constructor reads layerThis, height and the sprite data, so those must be set
	 * before it is built.
	 */
	class CMonsterCreater_Stage2_6 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		
		/**
		 * Six spawn points. Each y is height minus an offset plus 68, so height - 380 + 68 is
		 * height - 312.
		 */
		public CMonsterCreater_Stage2_6() {
			ptPos = new CJunMath.Vector3[6];
			for (int i = 0; i < 6; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

		    ptPos[0].x = 615.0f;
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
		    ptPos[5].y = height - 259.0f + 68.0f;
		    ptPos[5].z = -552.0f;
			
			// The pools hold 4 A and 2 D. Cases 2 to 5 all ask for a D, so at most two D can be on
			// the list at once; a later D waits until an earlier one leaves the list.
			for (int i = 0; i < 4; i++) 
			{
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.f, 0.f, 0.f));
			}
			
	    	for (int i = 0; i < 2; i++) 
	   		{	 
	        	dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0.f, 0.f, 0.f));
	    	}
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;

			// Clears all eight slots first so no timer left over from the previous creater keeps
			// calling CreateMonster on this one.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Only slots 0 to 5 are scheduled, staggered 0.05 s apart in two groups near 1 s and
			// 2.2 s.
			fCreateTimes[0] = 1.f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.05f);
			fCreateTimes[2] = 1.f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.1f);
			fCreateTimes[3] = 1.f;
			layerThis.schedule(UserInfo.strCreateNames[3], 1.15f);
			fCreateTimes[4] = 1.f;
			layerThis.schedule(UserInfo.strCreateNames[4], 2.2f);
			fCreateTimes[5] = 1.f;
			layerThis.schedule(UserInfo.strCreateNames[5], 2.25f);

			// Slots 6 and 7 are never scheduled in this wave.
			fCreateTimes[6] = 0.f;
			fCreateTimes[7] = 0.f;
		}

		CJunMath.Vector3[] ptPos;

		@Override
		public CMonsterCreater NextCreater()
		{
			// Stops this wave's timers and empties its pools before the next wave builds its own.
			Release();
			return new CMonsterCreater_Stage2_7();
		}
		
		@Override
		public void CreateMonster(int nNum) 
		{
			CJombieA jombi;
			CJombieD jombiD;
			switch (nNum) 
			{
			case 0:
				// The counter makes each slot spawn at most once. If the pool is full, the call
				// does nothing and the timer retries on its next tick.
				if (nCreateCount1 == 0) 
				{
					// A pooled object is taken only while the active list holds fewer than the
					// pool's size.
					if (listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieA.add(jombi);
		        		++nCreateCount1;
		        	}
		        }
	            break;
				
			case 1:
				if (nCreateCount2 == 0) 
				{
					if (listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieA.add(jombi);
						++nCreateCount2;
					}
		        }
		        break;
					
			case 2:
				if (nCreateCount3 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombiD.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieD.add(jombiD);
						++nCreateCount3;
					}
		        }
		        break;
			
			case 3:
				if (nCreateCount4 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombiD.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieD.add(jombiD);
						++nCreateCount4;
					}
		        }
		        break;
	        
			case 4:
				if (nCreateCount5 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[1].z);
						jombiD.SetTarget(400.0f, height - 380.0f + 68.0f);
						jombiD.SetWeekPoint();
						listJombieD.add(jombiD);
						++nCreateCount5;
					}
		        }
		        break;
	        
			case 5:
				if (nCreateCount6 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombiD.SetTarget(400.0f, height - 380.0f + 68.0f);
						jombiD.SetWeekPoint();
						listJombieD.add(jombiD);
						++nCreateCount6;
					}
		        }
			}
		}

		@Override
		public void Release()
		{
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
			nCreateCount5 = 0;
			nCreateCount6 = 0;

			listJombieA.clear();
			listJombieD.clear();
			dmJombieA.ReleaseAllData();
			dmJombieD.ReleaseAllData();
		}

		@Override
		public boolean isAllKill() 
		{
			// The wave counts as cleared only once every slot has spawned and both active lists
			// are empty. A slot that never gets a free pool object keeps this false.
			if (nCreateCount1 >= 1 && nCreateCount2 >= 1 &&
    	        nCreateCount3 >= 1 && nCreateCount4 >= 1 &&
    	        nCreateCount5 >= 1 && nCreateCount6 >= 1 &&
    	        (listJombieA.size() <= 0) &&
    	        (listJombieD.size() <= 0)) 
				{
		        return true;
		    }
		    return false;
		}
		
		/**
		 * Nothing is saved, so counters and lists are not carried across a save and restore.
		 */
		@Override
		public synchronized void onSaveInstanceState(Bundle outState)
		{

		}
		
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			
		}
	}

	/**
	 * Wave made of four A and four D from eight timer slots, each spawning once.
	 */
	class CMonsterCreater_Stage2_7 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		int nCreateCount8 = 0;

		public CMonsterCreater_Stage2_7() {
			ptPos = new CJunMath.Vector3[6];
			for (int i = 0; i < 6; i++) {
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 615.0f;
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
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;

			// Four of each kind, so each pool matches the four slots that draw from it.
			for (int i = 0; i < 4; i++) {
				dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0.f, 0.f, 0.f));
			}

			for (int i = 0; i < 4; i++) {
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.f, 0.f, 0.f));
			}

			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Every slot ticks at 1.0 s. Only fCreateTimes differs per slot, rising by 0.1 from
			// 1.0 to 1.7.
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.1f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
			fCreateTimes[2] = 1.2f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);
			fCreateTimes[3] = 1.3f;
			layerThis.schedule(UserInfo.strCreateNames[3], 1.0f);
			fCreateTimes[4] = 1.4f;
			layerThis.schedule(UserInfo.strCreateNames[4], 1.0f);
			fCreateTimes[5] = 1.5f;
			layerThis.schedule(UserInfo.strCreateNames[5], 1.0f);
			fCreateTimes[6] = 1.6f;
			layerThis.schedule(UserInfo.strCreateNames[6], 1.0f);
			fCreateTimes[7] = 1.7f;
			layerThis.schedule(UserInfo.strCreateNames[7], 1.0f);
		}

		CJunMath.Vector3[] ptPos;

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			// Needs at least three persons in listPerson, otherwise get(2) throws
			// IndexOutOfBoundsException.
			listPerson.get(2).SetHelp(0.5f);
			// Extra person placed at x 384, y height - 166, z -600 before the boss wave.
			CPerson person = new CPerson(PersonManSpriteData, 384.0f, height - 166.0f, -600.0f, 0, 1);
			person.SetFlip();
			person.SetHelp(1.f);
			listPerson.add(person);
			// Runs after Release so the wave's own lists and pools are already empty.
			ReleaseAllEnemyData();
			// The boss sprite is loaded once and reused if an earlier pass already set it.
			if (BossCSpriteData == null)
			{
				BossCSpriteData = UserInfo.getCachedSprite("sprite/1327_zombie_boss_c.bspr");
			}
			return new CMonsterCreater_Stage2_8();
		}

		@Override
		public void CreateMonster(int nNum)
		{
			CJombieA jombi;
			CJombieD jombiD;
			switch (nNum) 
			{
			case 0:
				if (nCreateCount1 == 0) 
				{
					if (listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount1++;
					}
				}
				break;
			
			case 1:
				if (nCreateCount2 == 0) 
				{
					if (listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount2++;
					}
				}
				break;
					
			case 2:
				if (nCreateCount3 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombiD.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieD.add(jombiD);
						nCreateCount3++;
					}
				}
				break;
			
			case 3:
				if (nCreateCount4 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombiD.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieD.add(jombiD);
						nCreateCount4++;
					}
				}
				break;
	        
			case 4:
				if (nCreateCount5 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombiD.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieD.add(jombiD);
						nCreateCount5++;
					}
				}
				break;
	        
			case 5:
				if (nCreateCount6 == 0) 
				{
					if (listJombieD.size() < dmJombieD.GetSize())
					{
						jombiD = (CJombieD) dmJombieD.GetData();
						jombiD.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombiD.SetTarget(400.0f, height - 380.0f + 68.0f);
						listJombieD.add(jombiD);
						nCreateCount6++;
					}
				}
				break;
				
			case 6:
				if (nCreateCount7 == 0) 
				{
					if (listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieA.add(jombi);

						nCreateCount7++;
					}
				}
				break;
	
			case 7:
				if (nCreateCount8 == 0) 
				{
					if (listJombieA.size() < dmJombieA.GetSize())
					{
						jombi = (CJombieA) dmJombieA.GetData();
						jombi.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						jombi.SetTarget(400.0f, height - 315.0f + 68.0f);
						listJombieA.add(jombi);
						nCreateCount8++;
					}
				}
			}
		}

		@Override
		public void Release()
		{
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
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
			// Each list is cleared before its pool is released so no active entry still points at
			// released data.
			listJombieD.clear();
			dmJombieD.ReleaseAllData();
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
		}

		@Override
		public boolean isAllKill() 
		{
			// Same rule as the previous wave, over all eight slots.
			if (nCreateCount1 >= 1 && nCreateCount2 >= 1 &&
	    	       nCreateCount3 >= 1 && nCreateCount4 >= 1 &&
	    	       nCreateCount5 >= 1 && nCreateCount6 >= 1 &&
	    	       nCreateCount7 >= 1 && nCreateCount8 >= 1 &&
				(listJombieD.size() <= 0) &&
				(listJombieA.size() <= 0)) 
			{
		        return true;
		    }
		    return false;
		}
		
		@Override
		public synchronized void onSaveInstanceState(Bundle outState)
		{

		}
		
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState)
		{
			
		}
	}

	/**
	 * Base wave. Subclasses set the timers in their constructor, spawn in CreateMonster, and hand
	 * over through NextCreater once isAllKill is true.
	 */
	class CMonsterCreater
	{
		int nCreateTimeCount;
		/**
		 * One entry per timer slot, matching indices 0 to 7 of UserInfo.strCreateNames.
		 */
		float fCreateTimes[] = new float[8];
		
		public CMonsterCreater() 
		{
			nCreateTimeCount = 0;
		}
		
		public void CreateMonster(int nNum) {}

		/**
		 * The base gives no next wave.
		 */
		public CMonsterCreater NextCreater() { return null; }
		
		public void Release() {}
		
		/**
		 * The base never reports cleared.
		 */
		public boolean isAllKill() { return false; }
		
		public void onSaveInstanceState(Bundle outState) { }
		
		public void RestoreSavedInstanceState(Bundle inState) {}
	}


}
