package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {
		// 화면에 뿌릴 sprite 들 정보 구조체들
	    SpriteManager.STSpriteData JombieASpriteData;
		SpriteManager.STSpriteData JombieCSpriteData;
		SpriteManager.STSpriteData JombieESpriteData;
		SpriteManager.STSpriteData JombieGSpriteData;
		
		// 적들의 메모리 초기화를 쉽게 하기위해 공통으로 쓰이는 데이터
		CJunMemoryManager	dmJombieA = new CJunMemoryManager();
		List<CJombieA>		listJombieA = new LinkedList<CJombieA>();
		
		CJunMemoryManager	dmJombieC = new CJunMemoryManager();
		List<CJombieC>		listJombieC = new LinkedList<CJombieC>();
		
		CJunMemoryManager	dmJombieE = new CJunMemoryManager();
		List<CJombieE>		listJombieE = new LinkedList<CJombieE>();
		
		CJunMemoryManager	dmJombieG = new CJunMemoryManager();
		List<CJombieG>		listJombieG = new LinkedList<CJombieG>();
		GameLayer 			layerThis;
		
		
		/**
		 * Base wave generator. Subclasses start named schedules from UserInfo.strCreateNames and
		 * spawn by slot number in CreateMonster. The base versions spawn nothing, never report the
		 * wave cleared, and return null from NextCreater.
		 */
		class CMonsterCreater
		{
			float[]		fCreateTimes = new float[8];	// 각 타이밍에 만든 시간
			int 			nCreateTimeCount = 0;			// 각 몬스터 생성시 타임 카운트
		
			public CMonsterCreater()
			{
			}
			
			// 해당 제너레이터에서 id에 맞추어 몹 생성
		public void CreateMonster(int nNum) {}

		// 해당 제너레이터에 정의된 모든 몬스터가 죽었는지 체크 한다.
		public boolean isAllKill() {	return false;}
	
		// 다음 제너레이터 갱신
		public CMonsterCreater NextCreater() { return null;}
		
		// 해당 제너레이터를 종료한다.
		public void Release() {}
			
			// 저장 & 복원
		public void onSaveInstanceState(Bundle b)
		{
		}
		
		public void RestoreSavedInstanceState(Bundle b)
		{
		}
		};
		
		
		/**
		 * Stage 3-7 wave: six JombieC (two from each of ptPos 0-2), two JombieG and one JombieE.
		 * Each pool is filled with exactly as many objects as the wave spawns in total (6, 2, 1),
		 * so every spawn gets its own pooled object.
		 */
		class CMonsterCreater_Stage3_7 extends CMonsterCreater
		{
			int nCreateCount1 = 0;
			int nCreateCount2 = 0;
			int nCreateCount3 = 0;
			int nCreateCount4 = 0;
			int nCreateCount5 = 0;
			CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[7];
			
			/**
			 * Reads height, layerThis and the sprite data of the outer GameLayer, so layerThis
			 * must already be non-null when a creater is built.
			 */
			public CMonsterCreater_Stage3_7()
			{
				for(int i=0; i<7; i++)
					ptPos[i] = new CJunMath.Vector3();
			
				
				ptPos[0].x = 156f;
				// y is written as height minus an offset, so each point keeps the same distance
				// from the top edge whatever the layer height.
				ptPos[0].y = height - 356f;
				ptPos[0].z = -500;
				
				ptPos[1].x = 147f;
				ptPos[1].y = height - 265f;
				ptPos[1].z = -550;
				
				ptPos[2].x = 141f;
				ptPos[2].y = height - 228f;
				ptPos[2].z = -600;
				
				
				ptPos[3].x = 810f;
				ptPos[3].y = height - 148f;
				ptPos[3].z = -500;
				ptPos[4].x = 224f;
				ptPos[4].y = height - 160f;
				ptPos[4].z = -700;
	
				ptPos[5].x = 413f;
				ptPos[5].y = height - 24f;
				ptPos[5].z = -550;
				ptPos[6].x = 337f;
				ptPos[6].y = height - 6f;
				ptPos[6].z = -600;

				// JombieC 를 6개 미리 준비해놓는다.
				for(int i=0; i<6; i++)
					dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0,0, 0));
				
				// JombieG를 2개 미리 준비 해놓는다.
				for(int i=0; i<2; i++)
					dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0,0, 0));
				
				// JombieE를 1개 미리 준비 해놓는다.
				for(int i=0; i<1; i++)
					dmJombieE.SetData(new CJombieE(JombieESpriteData, 0,0, 0));

				// 일단 모든 타이밍을 초기화 시켜놓는다.
				layerThis.unschedule(UserInfo.strCreateNames[0]);
				layerThis.unschedule(UserInfo.strCreateNames[1]);
				layerThis.unschedule(UserInfo.strCreateNames[2]);
				layerThis.unschedule(UserInfo.strCreateNames[3]);
				layerThis.unschedule(UserInfo.strCreateNames[4]);
				layerThis.unschedule(UserInfo.strCreateNames[5]);
				layerThis.unschedule(UserInfo.strCreateNames[6]);
				layerThis.unschedule(UserInfo.strCreateNames[7]);
				
				// 각 적들 별로 타이머를 실행한다.
				fCreateTimes[0] = 1.0f;
				// All eight slots were stopped above, so slots 5-7 stay silent in this wave. Only
				// slots 0-4 are started, one for each case of CreateMonster.
				layerThis.schedule(UserInfo.strCreateNames[0], 3);
				fCreateTimes[1] = 1.1f;
				layerThis.schedule(UserInfo.strCreateNames[1], 3);
				fCreateTimes[2] = 1.2f;
				layerThis.schedule(UserInfo.strCreateNames[2], 3);
				fCreateTimes[3] = 1.3f;
				layerThis.schedule(UserInfo.strCreateNames[3], 1);
				fCreateTimes[4] = 1.4f;
				layerThis.schedule(UserInfo.strCreateNames[4], 3);
			
			}
			
			@Override
			public CMonsterCreater NextCreater()
			{
				// Release first, because the Stage3_8 constructor refills the same shared pools
				// and restarts the same named schedules.
				Release();	// 일단 해당 컬럼에 있던 정보들은 다 해제 시켜줘야 한다.(안그러면 해제안된 초기화 안된 스케줄들이 실행 될 수도 있다.
				return new CMonsterCreater_Stage3_8();
			}
			
			/**
			 * Stops every slot, then resets counts, lists and pools, so isAllKill starts over and
			 * the pools are empty for the next constructor. JombieA is not touched because this
			 * wave never fills it.
			 */
			@Override
			public void Release()
			{
				// 일단 다 초기화 시킨후 
				layerThis.unschedule(UserInfo.strCreateNames[0]);
				layerThis.unschedule(UserInfo.strCreateNames[1]);
				layerThis.unschedule(UserInfo.strCreateNames[2]);
				layerThis.unschedule(UserInfo.strCreateNames[3]);
				layerThis.unschedule(UserInfo.strCreateNames[4]);
				layerThis.unschedule(UserInfo.strCreateNames[5]);
				layerThis.unschedule(UserInfo.strCreateNames[6]);
				layerThis.unschedule(UserInfo.strCreateNames[7]);
				
				// 몬스터들을 다 초기화 시킨후
				nCreateCount1 = 0;
				nCreateCount2 = 0;
				nCreateCount3 = 0;
				nCreateCount4 = 0;
				nCreateCount5 = 0;
				listJombieC.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieC.ReleaseAllData();
				listJombieG.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieG.ReleaseAllData();
				listJombieE.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieE.ReleaseAllData();
			
			}
			
			/**
			 * Cleared only when every quota is reached (2, 2, 2, 2, 1) and no JombieC, G or E is
			 * left in the lists. Checking the counts keeps an empty list before the first spawn
			 * from counting as cleared.
			 */
			@Override
			public boolean isAllKill()
			{
				//!< 현재 살아 있는 몹의 수가 0이면서 모든 적이 다 생성되야함
				if(	nCreateCount1 >= 2 &&
					nCreateCount2 >= 2 &&
					nCreateCount3 >= 2 &&
					nCreateCount4 >= 2 &&
					nCreateCount5 >= 1 &&
					listJombieC.size() <= 0 &&
					listJombieG.size() <= 0 &&
					listJombieE.size() <= 0
						)
				{
					return true;
				}

				return false;
			}
			
			// 실제 생성하는 함수(id에 따라 메모리에서 몬스터 타입 적용 및 리스트 삽입)
			@Override
			public void CreateMonster(int nNum)
			{
				// An nNum with no case does nothing.
				switch(nNum)
				{
				case 0:
					// Skips when the quota is reached or every pooled JombieC is already live. The
					// count is not advanced then, so a later call can still spawn it.
					if(nCreateCount1 < 2 && listJombieC.size() < dmJombieC.GetSize())
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(526, height-274);
						listJombieC.add(jombi);
						nCreateCount1++;
					}
					break;
				case 1:
					if(nCreateCount2 < 2 && listJombieC.size() < dmJombieC.GetSize())
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(413, height-224);
						listJombieC.add(jombi);
						nCreateCount2++;
					}
					break;
				case 2:
					if(nCreateCount3 < 2 && listJombieC.size() < dmJombieC.GetSize())
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(337, height-206);
						listJombieC.add(jombi);
						nCreateCount3++;
					}
					break;
				case 3:
					if(nCreateCount4 < 2 && listJombieG.size() < dmJombieG.GetSize())
					{
						CJombieG jombi = (CJombieG)dmJombieG.GetData();
						// Adds an integer offset from -10 to 9 to y. For example, Math.random() of
						// 0.73 gives (int)14.6 = 14, and 14 - 10 = +4.
						jombi.SetPosition(ptPos[3].x, ptPos[3].y + (int)(Math.random()*20) - 10, ptPos[3].z);
						jombi.SetTarget(14, height-148);
						listJombieG.add(jombi);
						nCreateCount4++;
					}
					break;
				case 4:
					if(nCreateCount5 < 1 && listJombieE.size() < dmJombieE.GetSize())
					{
						// After placing, the weak point is set to a random index from 0 to 4 for
						// each spawn.
						CJombieE jombi = (CJombieE)dmJombieE.GetData();
						jombi.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
						jombi.SetTargetPos(231, height-24);
						// 약점 위치를 랜덤으로 지정한다.
						jombi.SetWeekPoint((int)(Math.random()*5));
						
						listJombieE.add(jombi);
						nCreateCount5++;
					}
					break;
				}
			}
		};
		
		/**
		 * Stage 3-8 wave: three JombieA (one from each of ptPos 0-2), six JombieC from the same
		 * three points, one JombieG and one JombieE. The pools hold 3, 6, 1 and 1, matching the
		 * total spawns.
		 */
		class CMonsterCreater_Stage3_8 extends CMonsterCreater
		{
			int nCreateCount1 = 0;
			int nCreateCount2 = 0;
			int nCreateCount3 = 0;
			int nCreateCount4 = 0;
			int nCreateCount5 = 0;
			int nCreateCount6 = 0;
			int nCreateCount7 = 0;
			int nCreateCount8 = 0;
			CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[7];
			
			public CMonsterCreater_Stage3_8()
			{
				for(int i=0; i<7; i++)
					ptPos[i] = new CJunMath.Vector3();
			
				
				ptPos[0].x = 156f;
				ptPos[0].y = height - 356f;
				ptPos[0].z = -500;
				
				ptPos[1].x = 147f;
				ptPos[1].y = height - 265f;
				ptPos[1].z = -550;
				
				ptPos[2].x = 141f;
				ptPos[2].y = height - 228f;
				ptPos[2].z = -600;
				
				ptPos[3].x = 810f;
				ptPos[3].y = height - 148f;
				ptPos[3].z = -500;
				ptPos[4].x = 224f;
				ptPos[4].y = height - 160f;
				ptPos[4].z = -700;
	
				ptPos[5].x = 413f;
				ptPos[5].y = height - 24f;
				ptPos[5].z = -550;
				ptPos[6].x = 337f;
				ptPos[6].y = height - 6f;
				ptPos[6].z = -600;

				// JombieA를 3개 미리 준비해놓는다.
				for(int i=0; i<3; i++)
					dmJombieA.SetData(new CJombieA(JombieASpriteData, 0,0,0));

				// JombieC 를 6개 미리 준비해놓는다.
				for(int i=0; i<6; i++)
					dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0,0,0));
				
				// JombieG를 1개 미리 준비 해놓는다.
				for(int i=0; i<1; i++)
					dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0,0,0));
				
				// JombieE를 1개 미리 준비 해놓는다.
				for(int i=0; i<1; i++)
					dmJombieE.SetData(new CJombieE(JombieESpriteData, 0,0,0));

				// 일단 모든 타이밍을 초기화 시켜놓는다.
				layerThis.unschedule(UserInfo.strCreateNames[0]);
				layerThis.unschedule(UserInfo.strCreateNames[1]);
				layerThis.unschedule(UserInfo.strCreateNames[2]);
				layerThis.unschedule(UserInfo.strCreateNames[3]);
				layerThis.unschedule(UserInfo.strCreateNames[4]);
				layerThis.unschedule(UserInfo.strCreateNames[5]);
				layerThis.unschedule(UserInfo.strCreateNames[6]);
				layerThis.unschedule(UserInfo.strCreateNames[7]);
				
				// 각 적들 별로 타이머를 실행한다.
				fCreateTimes[0] = 1.0f;
				// All eight slots are started, one for each case of CreateMonster. Slots 6 and 7
				// (JombieG, JombieE) use the longer interval of 3.
				layerThis.schedule(UserInfo.strCreateNames[0], 1);
				fCreateTimes[1] = 1.0f;
				layerThis.schedule(UserInfo.strCreateNames[1], 1);
				fCreateTimes[2] = 1.0f;
				layerThis.schedule(UserInfo.strCreateNames[2], 1);
				fCreateTimes[3] = 1.1f;
				layerThis.schedule(UserInfo.strCreateNames[3], 1);
				fCreateTimes[4] = 1.1f;
				layerThis.schedule(UserInfo.strCreateNames[4], 1);
				fCreateTimes[5] = 1.0f;
				layerThis.schedule(UserInfo.strCreateNames[5], 1);
				fCreateTimes[6] = 3f;
				layerThis.schedule(UserInfo.strCreateNames[6], 3);
				fCreateTimes[7] = 3f;
				layerThis.schedule(UserInfo.strCreateNames[7], 3);
				
			}
			
			@Override
			public CMonsterCreater NextCreater()
			{
				// Release must run before the next creater is built. The pools and lists are
				// shared fields of GameLayer, and the next constructor adds fresh objects to those
				// same pools with SetData. Skipping it would leave this wave's objects and
				// schedules next to the new ones.
				Release();	// 일단 해당 컬럼에 있던 정보들은 다 해제 시켜줘야 한다.(안그러면 해제안된 초기화 안된 스케줄들이 실행 될 수도 있다.
				return new CMonsterCreater_Stage3_9();
			}
			
			/**
			 * Stops every slot, then resets all eight counts and all four lists and pools.
			 */
			@Override
			public void Release()
			{
				// 일단 다 초기화 시킨후 
				layerThis.unschedule(UserInfo.strCreateNames[0]);
				layerThis.unschedule(UserInfo.strCreateNames[1]);
				layerThis.unschedule(UserInfo.strCreateNames[2]);
				layerThis.unschedule(UserInfo.strCreateNames[3]);
				layerThis.unschedule(UserInfo.strCreateNames[4]);
				layerThis.unschedule(UserInfo.strCreateNames[5]);
				layerThis.unschedule(UserInfo.strCreateNames[6]);
				layerThis.unschedule(UserInfo.strCreateNames[7]);
				
				// 몬스터들을 다 초기화 시킨후
				nCreateCount1 = 0;
				nCreateCount2 = 0;
				nCreateCount3 = 0;
				nCreateCount4 = 0;
				nCreateCount5 = 0;
				nCreateCount6 = 0;
				nCreateCount7 = 0;
				nCreateCount8 = 0;
				listJombieA.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieA.ReleaseAllData();
				listJombieC.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieC.ReleaseAllData();
				listJombieE.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieE.ReleaseAllData();
				listJombieG.clear();	// 현재 몬스터 리스트는 초기화 시킴
				dmJombieG.ReleaseAllData();
			}
			
			/**
			 * Same rule with quotas 1, 1, 1, 2, 2, 2, 1, 1 and all four lists empty.
			 */
			@Override
			public boolean isAllKill()
			{
				//!< 현재 살아 있는 몹의 수가 0이면서 모든 적이 다 생성되야함
				if(	nCreateCount1 >= 1 &&
					nCreateCount2 >= 1 &&
					nCreateCount3 >= 1 &&
					nCreateCount4 >= 2 &&
					nCreateCount5 >= 2 &&
					nCreateCount6 >= 2 &&
					nCreateCount7 >= 1 &&
					nCreateCount8 >= 1
						
						&&
					listJombieA.size() <= 0 &&
					listJombieC.size() <= 0 &&
					listJombieE.size() <= 0 &&
					listJombieG.size() <= 0
						)
				{
					return true;
				}

				return false;
			}
			
			// 실제 생성하는 함수(id에 따라 메모리에서 몬스터 타입 적용 및 리스트 삽입)
			@Override
			public void CreateMonster(int nNum)
			{
				switch(nNum)
				{
				case 0:
					// Cases 0-2 spawn one JombieA each (== 0 check). Cases 3-5 reuse the same
					// points and targets for two JombieC each.
					if(nCreateCount1 == 0 && listJombieA.size() < dmJombieA.GetSize())
					{
						CJombieA jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(526, height-274);
						listJombieA.add(jombi);
						nCreateCount1++;
					}
					break;
				case 1:
					if(nCreateCount2 ==0 && listJombieA.size() < dmJombieA.GetSize())
					{
						CJombieA jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(413, height-224);
						listJombieA.add(jombi);
						nCreateCount2++;
					}
					break;
				case 2:
					if(nCreateCount3 ==0 && listJombieA.size() < dmJombieA.GetSize())
					{
						CJombieA jombi = (CJombieA)dmJombieA.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(337, height-206);
						listJombieA.add(jombi);
						nCreateCount3++;
					}
					break;
				case 3:
					if(nCreateCount4 < 2 && listJombieC.size() < dmJombieC.GetSize())
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						jombi.SetTarget(526, height-274);
						listJombieC.add(jombi);
						nCreateCount4++;
					}
					break;
				case 4:
					if(nCreateCount5 < 2 && listJombieC.size() < dmJombieC.GetSize())
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						jombi.SetTarget(413, height-224);
						listJombieC.add(jombi);
						nCreateCount5++;
					}
					break;
				case 5:
					if(nCreateCount6 < 2 && listJombieC.size() < dmJombieC.GetSize())
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						jombi.SetTarget(337, height-206);
						listJombieC.add(jombi);
						nCreateCount6++;
					}
					break;
				case 6:
					if(nCreateCount7 == 0 && listJombieG.size() < dmJombieG.GetSize())
					{
						CJombieG jombi = (CJombieG)dmJombieG.GetData();
						jombi.SetPosition(ptPos[3].x, ptPos[3].y + (int)(Math.random()*20) - 10, ptPos[3].z);
						jombi.SetTarget(14, height-148);
						listJombieG.add(jombi);
						nCreateCount7++;
					}
					break;
				case 7:
					if(nCreateCount8 == 0 && listJombieE.size() < dmJombieE.GetSize())
					{
						CJombieE jombi = (CJombieE)dmJombieE.GetData();
						jombi.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
						jombi.SetTargetPos(231, height-24);
						// 약점 위치를 랜덤으로 지정한다.
						jombi.SetWeekPoint((int)(Math.random()*5));
						
						listJombieE.add(jombi);
						nCreateCount8++;
					}
					break;
				}
			}
		};
}
