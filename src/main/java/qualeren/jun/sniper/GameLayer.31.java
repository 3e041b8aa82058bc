package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer
{
	SpriteManager.STSpriteData	BossCSpriteData;
	SpriteManager.STSpriteData	JombieBSpriteData;
	SpriteManager.STSpriteData	JombieESpriteData;
	SpriteManager.STSpriteData	JombieGSpriteData;
	
	CJunMemoryManager		dmJombieB = new CJunMemoryManager();
	List<CJombieB>			listJombieB = new LinkedList<CJombieB>();
	CJunMemoryManager		dmJombieE = new CJunMemoryManager();
	List<CJombieE>			listJombieE = new LinkedList<CJombieE>();
	CJunMemoryManager		dmJombieG = new CJunMemoryManager();
	List<CJombieG>			listJombieG = new LinkedList<CJombieG>();
	CJunMemoryManager		dmJombieE_Boss22 = new CJunMemoryManager();
	List<CJombieE_Boss22>	listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();
	List<CPerson>			listPerson = new LinkedList<CPerson>();
	
	/**
	 * Inner creaters call unschedule and schedule on this in their constructors, so it must be set
	 * before any creater is built, or the constructor throws a NullPointerException.
	 */
	GameLayer	layerThis;
	
	SpriteManager.STSpriteData	PersonSpriteData;
	SpriteManager.STSpriteData	PersonManSpriteData;
	

	/**
	 * This is the base for per-stage spawners. Its methods do nothing, and each stage overrides
	 * the ones it uses. fCreateTimes has eight entries, one for each strCreateNames timer, and
	 * CreateMonster codes run from 0 to 7.
	 */
	class CMonsterCreater
	{
		int 		nCreateTimeCount;
		float[]		fCreateTimes = new float[8];
		public CMonsterCreater()
		{}

		
		public void CreateMonster(int code)
		{}
		public CMonsterCreater NextCreater()
		{return null;}
		public void Release()
		{}
		public boolean isAllKill()
		{return false;}
		
		public void onSaveInstanceState(Bundle outState)
		{}
		
		public void RestoreSavedInstanceState(Bundle inState)
		{}
		
	};
	
	/**
	 * Stage 2-8
	 */
	class CMonsterCreater_Stage2_8 extends CMonsterCreater
	{
		int nCreateCount1	= 0;
		int nCreateCount2	= 0;
		
		CJunMath.Vector3[]	ptPos;
		
		public CMonsterCreater_Stage2_8()
		{
			ptPos = new CJunMath.Vector3[6];
			int i;
			for( i=0; i<6; i++ ) ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 615.0f;
			// y is offset from height. For example, height - 380 + 68 = height - 312.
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
			
			// All eight named timers are stopped before this stage schedules its own. Otherwise a
			// timer left running by the previous creater would keep calling CreateMonster with
			// codes this stage does not expect.
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			
			nCreateCount1	= 0;
			nCreateCount2	= 0;
			
			dmJombieE_Boss22.SetData( new CJombieE_Boss22( BossCSpriteData, 0.0f,0.0f,0.0f ) );

			fCreateTimes[0] = 99.0f;
			fCreateTimes[1] = 99.0f;
			
			layerThis.schedule( UserInfo.strCreateNames[0], 1.0f );
			layerThis.schedule( UserInfo.strCreateNames[1], 9.8f );
			
		}
		
		public CMonsterCreater NextCreater()
		{			
			Release();
			ReleaseAllEnemyData();
	
			
			// The state of entry 1 is set to 2 only once. Entry 2 moves from 0 to 1 only while it
			// is still 0, so a higher state is never lowered.
			if( UserInfo.MissionStageInfo[1].nState != 2 ){
				UserInfo.MissionStageInfo[1].nState = 2;
				if( UserInfo.MissionStageInfo[2].nState == 0 )
					UserInfo.MissionStageInfo[2].nState = 1;
			}
			
			
			// Null means no creater follows this stage.
			return null;
		}
		
		public void CreateMonster(int code)
		{
			switch( code ){
			case 0:
				// The pool bounds the live count: an enemy is taken only while the list holds
				// fewer than the pool provides.
				if( nCreateCount1 == 0 && listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize() ){
					
					CJombieE_Boss22 jombi = (CJombieE_Boss22)dmJombieE_Boss22.GetData();
					// This is the same spot as ptPos[4]. For example, y = height - 290 + 68 =
					// height - 222.
					jombi.SetPosition( 488.0f    , height - 290.0f + 68.0f, -552.0f );
					// (int)(Math.random()*5) gives 0 to 4, so one of five weak points is picked.
					jombi.SetWeekPoint( (int)(Math.random()*5) );
					jombi.SetTargetPos( 527.0f, height-107.0f );
					listJombieE_Boss22.add( jombi );					
					nCreateCount1++;
				}
				
				break;
			// Codes 1 to 7 do nothing in this stage, so a stray timer call has no effect.
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
				break;
			}			
		}
		public void Release()
		{
			nCreateCount1 = 0;

			listJombieE.clear();
			dmJombieE.ReleaseAllData();
			
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			
		}//Release
		public boolean isAllKill( )
		{
			// The spawn count must be at least 1, or the empty list before the first spawn would
			// end the stage at once.
			if( nCreateCount1 >= 1 && listJombieE_Boss22.size() <= 0 )
				return true;
			else
				return false;
		}			
		
		
		@Override
		public synchronized void onSaveInstanceState( Bundle outState )
		{
			
		}
		
		@Override
		public synchronized void RestoreSavedInstanceState( Bundle inState )
		{			
		}
		

	}//class



	/**
	 * Stage 3-1
	 */
	class CMonsterCreater_Stage3_1 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		
		
		CJunMath.Vector3[]	ptPos;
		
		public CMonsterCreater_Stage3_1()
		{
			ptPos = new CJunMath.Vector3[7];
			int i;
			for( i=0; i<7; i++ ) ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 156.0f;
			ptPos[0].y = height - 356;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 147.0f;
			ptPos[1].y = height - 265;
			ptPos[1].z = -550.0f;
			
			ptPos[2].x = 141.0f;
			ptPos[2].y = height - 228;
			ptPos[2].z = -600.0f;
			
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 148;
			ptPos[3].z = -500.0f;
			
			ptPos[4].x = 224.0f;
			ptPos[4].y = height - 160;
			ptPos[4].z = -700.0f;
			
			ptPos[5].x = 413.0f;
			ptPos[5].y = height - 24;
			ptPos[5].z = -550.0f;
			
			ptPos[6].x = 337.0f;
			ptPos[6].y = height - 6;
			ptPos[6].z = -600.0f;
			
			// One pooled enemy matches the nCreateCount1 < 1 cap in CreateMonster.
			for( i=0; i<1; i++ )
				dmJombieE.SetData( new CJombieE( JombieESpriteData, 0.0f,0.0f,0.0f ) );

			
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			
			fCreateTimes[0] = 2.0f;
			
			layerThis.schedule( UserInfo.strCreateNames[0], 1.0f );

			fCreateTimes[1] = 0.f;
			fCreateTimes[2] = 0.f;
			fCreateTimes[3] = 0.f;
			fCreateTimes[4] = 0.f;
			fCreateTimes[5] = 0.f;
			fCreateTimes[6] = 0.f;
			fCreateTimes[7] = 0.f;

			
		}//public CMonsterCreater_Stage3_1()
		public CMonsterCreater NextCreater()
		{
			// Release runs first so this stage's timers stop before the next creater's constructor
			// schedules its own.
			Release();			
			
			// add person

			listPerson.add( new CPerson( PersonManSpriteData, 14.0f    , height - 148.0f, -500.0f,1,1 ) );
			listPerson.get( listPerson.size()-1 ).SetHelp( 0.0f );
			
			
			return new CMonsterCreater_Stage3_2();
		}
		public void Release()
		{
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			nCreateCount1 = 0;
			// The list is cleared before the pool is released, so no entry in the list refers to
			// pooled data after Release.
			listJombieE.clear();
			dmJombieE.ReleaseAllData();
		}//Release
		public boolean isAllKill( )
		{
			if( nCreateCount1 >= 1 && listJombieE.size() <= 0 ) 
				return true;
			else
				return false;
		}
		
		public void CreateMonster(int code)
		{
			switch( code ){
			case 0:

				if( nCreateCount1 < 1 && listJombieE.size() < dmJombieE.GetSize() ){
					
					CJombieE jombi = (CJombieE)dmJombieE.GetData();
					jombi.SetPosition( ptPos[4].x    , ptPos[4].y, ptPos[4].z );
					// The x target is 181 to 280: (int)(random*100) gives 0 to 99, and 231 - 50 +
					// that is 181 to 280.
					jombi.SetTargetPos( 231.0f + (int)(Math.random()*100.0f) - 50.0f, height-24.0f );
					jombi.SetWeekPoint( (int)(Math.random()*5) );
					listJombieE.add( jombi );					
					nCreateCount1++;
				}				
				
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
				break;
			}			
		}

	};
	

	/**
	 * Stage 3-2
	 */
	class CMonsterCreater_Stage3_2 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		
		
		CJunMath.Vector3[]	ptPos;
		
		public CMonsterCreater_Stage3_2()
		{
			ptPos = new CJunMath.Vector3[7];
			int i;
			for( i=0; i<7; i++ ) ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 156.0f;
			ptPos[0].y = height - 356;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 147.0f;
			ptPos[1].y = height - 265;
			ptPos[1].z = -550.0f;
			
			ptPos[2].x = 141.0f;
			ptPos[2].y = height - 228;
			ptPos[2].z = -600.0f;
			
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 148;
			ptPos[3].z = -500.0f;
			
			ptPos[4].x = 224.0f;
			ptPos[4].y = height - 160;
			ptPos[4].z = -700.0f;
			
			ptPos[5].x = 413.0f;
			ptPos[5].y = height - 24;
			ptPos[5].z = -550.0f;
			
			ptPos[6].x = 337.0f;
			ptPos[6].y = height - 6;
			ptPos[6].z = -600.0f;
			
			for( i=0; i<1; i++ )
				dmJombieG.SetData( new CJombieG( JombieGSpriteData, 0.0f,0.0f,0.0f ) );

			
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			
			fCreateTimes[0] = 3.0f;
			
			layerThis.schedule( UserInfo.strCreateNames[0], 1.0f );

			fCreateTimes[1] = 0.f;
			fCreateTimes[2] = 0.f;
			fCreateTimes[3] = 0.f;
			fCreateTimes[4] = 0.f;
			fCreateTimes[5] = 0.f;
			fCreateTimes[6] = 0.f;
			fCreateTimes[7] = 0.f;

			
		}//public CMonsterCreater_Stage3_2()
		public CMonsterCreater NextCreater()
		{
			Release();			
			
			// add person

			listPerson.add( new CPerson( PersonSpriteData, 413.0f    , height - 224.0f, -600.0f,1,0 ) );
			listPerson.get( listPerson.size()-1 ).SetHelp( 0.5f );
			
			listPerson.add( new CPerson( PersonManSpriteData, 337.0f    , height - 206.0f, -650.0f,1,1 ) );
			listPerson.get( listPerson.size()-1 ).SetHelp( 1.5f );


			listPerson.add( new CPerson( PersonSpriteData, 526.0f    , height - 274.0f, -550.0f,1,0 ) );
			listPerson.get( listPerson.size()-1 ).SetHelp( 2.0f );
			
			return new CMonsterCreater_Stage3_3();
		}
		
		public void Release()
		{
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			nCreateCount1 = 0;
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
		}//Release
		public boolean isAllKill( )
		{
			if( nCreateCount1 >= 1 && listJombieG.size() <= 0 ) 
				return true;
			else
				return false;
		}
		
		public void CreateMonster(int code)
		{
			switch( code ){
			case 0:

				if( nCreateCount1 < 1 && listJombieG.size() < dmJombieG.GetSize() ){
					
					CJombieG jombi = (CJombieG)dmJombieG.GetData();
					// The spawn point is jittered by -10 to +9 on x and y, so x ranges from 800 to
					// 809 around ptPos[3].x = 810.
					jombi.SetPosition( ptPos[3].x + (int)(Math.random()*20) - 10.0f, ptPos[3].y + (int)(Math.random()*20) - 10.0f, ptPos[3].z );
					// This target is the person Stage 3-1 adds in NextCreater at (14, height -
					// 148). That person must exist before this creater runs.
					jombi.SetTarget( 14.0f, height-148.0f );
					listJombieG.add( jombi );					
					nCreateCount1++;
				}				
				
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
				break;
			}			
		}

	};

	
	/**
	 * Stage 3-3
	 */
	class CMonsterCreater_Stage3_3 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		
		
		CJunMath.Vector3[]	ptPos;
		
		public CMonsterCreater_Stage3_3()
		{
			ptPos = new CJunMath.Vector3[7];
			int i;
			for( i=0; i<7; i++ ) ptPos[i] = new CJunMath.Vector3();
			
			ptPos[0].x = 156.0f;
			ptPos[0].y = height - 356;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 147.0f;
			ptPos[1].y = height - 265;
			ptPos[1].z = -550.0f;
			
			ptPos[2].x = 141.0f;
			ptPos[2].y = height - 228;
			ptPos[2].z = -600.0f;
			
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 148;
			ptPos[3].z = -500.0f;
			
			ptPos[4].x = 224.0f;
			ptPos[4].y = height - 160;
			ptPos[4].z = -700.0f;
			
			ptPos[5].x = 413.0f;
			ptPos[5].y = height - 24;
			ptPos[5].z = -550.0f;
			
			ptPos[6].x = 337.0f;
			ptPos[6].y = height - 6;
			ptPos[6].z = -600.0f;
			
			// Three pooled enemies give one for each of codes 0, 1 and 2, so every slot can spawn
			// even while the others are alive.
			for( i=0; i<3; i++ )
				dmJombieB.SetData( new CJombieB( JombieBSpriteData, 0.0f,0.0f,0.0f ) );

			
			
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			
			fCreateTimes[0] = 1.0f;
			// Each fCreateTimes entry is set together with the timer of the same index, 0 to 2
			// here.
			layerThis.schedule( UserInfo.strCreateNames[0], 1.0f );
			fCreateTimes[1] = 1.1f;
			layerThis.schedule( UserInfo.strCreateNames[1], 1.0f );
			fCreateTimes[2] = 1.2f;
			layerThis.schedule( UserInfo.strCreateNames[2], 1.0f );			

			
		}//public CMonsterCreater_Stage3_3()
		public CMonsterCreater NextCreater()
		{
			Release();			
			return new CMonsterCreater_Stage3_4();
		}
		
		public void Release()
		{
			layerThis.unschedule( UserInfo.strCreateNames[0] );
			layerThis.unschedule( UserInfo.strCreateNames[1] );
			layerThis.unschedule( UserInfo.strCreateNames[2] );
			layerThis.unschedule( UserInfo.strCreateNames[3] );
			layerThis.unschedule( UserInfo.strCreateNames[4] );
			layerThis.unschedule( UserInfo.strCreateNames[5] );
			layerThis.unschedule( UserInfo.strCreateNames[6] );
			layerThis.unschedule( UserInfo.strCreateNames[7] );
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			listJombieB.clear();
			dmJombieB.ReleaseAllData();
		}//Release
		public boolean isAllKill( )
		{
			// This is false until all three slots have spawned once, so an empty list at stage
			// start does not count as every enemy killed.
			if( nCreateCount1 >= 1 && nCreateCount2 >= 1 && nCreateCount3 >= 1 && listJombieB.size() <= 0 ) 
				return true;
			else
				return false;
		}
		
		public void CreateMonster(int code)
		{
			switch( code ){
			case 0:

				// Each code spawns at most once per creater, because its own counter guards it.
				// Release resets all three counters.
				if( nCreateCount1 == 0 && listJombieB.size() < dmJombieB.GetSize() ){
					
					CJombieB jombi = (CJombieB)dmJombieB.GetData();
					jombi.SetPosition( ptPos[0].x    , ptPos[0].y, ptPos[0].z );
					// The three targets match the persons Stage 3-2 adds in NextCreater: slot 0
					// goes to (526, height - 274), slot 1 to (413, height - 224) and slot 2 to
					// (337, height - 206).
					jombi.SetTarget( 526.0f, height-274.0f );
					listJombieB.add( jombi );					
					nCreateCount1++;
				}				
				
				break;
			case 1:
				
				if( nCreateCount2 == 0 && listJombieB.size() < dmJombieB.GetSize() ){
					
					CJombieB jombi = (CJombieB)dmJombieB.GetData();
					jombi.SetPosition( ptPos[1].x    , ptPos[1].y, ptPos[1].z );
					jombi.SetTarget( 413.0f, height-224.0f );
					listJombieB.add( jombi );					
					nCreateCount2++;
				}	
				
				break;
			case 2:

				if( nCreateCount3 == 0 && listJombieB.size() < dmJombieB.GetSize() ){
					
					CJombieB jombi = (CJombieB)dmJombieB.GetData();
					jombi.SetPosition( ptPos[2].x    , ptPos[2].y, ptPos[2].z );
					jombi.SetTarget( 337.0f, height-206.0f );
					listJombieB.add( jombi );					
					nCreateCount3++;
				}
			
				
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
				break;
			}			
		}
	};
	

}
