package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

/**
 * Sprite data, memory managers and monster lists for the jombie types,
 * plus the stage 3 monster creater classes that spawn them.
 */
public class GameLayer extends CJunLayer
{
	/**
	 * Must be set before any creater is constructed, because every creater constructor schedules
	 * and unschedules timers through it.
	 */
	GameLayer layerThis;
	
	SpriteManager.STSpriteData  JombieBSpriteData;
	
	/**
	 * Each pool's GetSize() caps how many monsters of that type can be on the list at once, so the
	 * count allocated by the current creater is that stage's maximum.
	 */
	CJunMemoryManager 		dmJombieB 		= new CJunMemoryManager();
	List<CJombieB>				listJombieB 	= new LinkedList<CJombieB>();
	SpriteManager.STSpriteData  JombieCSpriteData;
	
	CJunMemoryManager 		dmJombieC 		= new CJunMemoryManager();
	List<CJombieC>				listJombieC 	= new LinkedList<CJombieC>();
	SpriteManager.STSpriteData  JombieESpriteData;
	
	CJunMemoryManager 		dmJombieE 		= new CJunMemoryManager();
	List<CJombieE>				listJombieE 	= new LinkedList<CJombieE>();
	SpriteManager.STSpriteData  JombieGSpriteData;
	
	CJunMemoryManager 		dmJombieG 		= new CJunMemoryManager();
	List<CJombieG>				listJombieG 	= new LinkedList<CJombieG>();
	
	/**
	 * Base creater for a wave. It spawns nothing, never reports all killed and has no successor,
	 * so a wave only advances through a subclass.
	 */
	class CMonsterCreater
	{
		@SuppressWarnings("unused")
		int 	nCreateTimeCount;
		float 	fCreateTimes[] = new float [8];
		public CMonsterCreater()
		{
		}
		/**
		 * nNum selects the spawn slot; any number a subclass does not handle is ignored.
		 */
		public void CreateMonster( int nNum )
		{
		}
		public boolean isAllKill()
		{
			return false;
		}
		/**
		 * Returns the creater for the next wave, or null when there is none.
		 */
		public CMonsterCreater NextCreater()
		{
			return null;
		}
		public void Release()
		{
		}
		public void onSaveInstanceState( Bundle pSave )
		{
		}
		public void RestoreSavedInstanceState( Bundle pRestore )
		{
		}
	}
	/**
	 * Wave with two slots: slot 0 spawns one E and slot 1 spawns one G, each at most once.
	 */
	class CMonsterCreater_Stage3_4 extends CMonsterCreater
	{
		int 				nCreateCount1	= 0;
		int 				nCreateCount2	= 0;
		CJunMath.Vector3   	ptPos[]			= new CJunMath.Vector3[7];
		/**
		 * Reads height, the sprite data fields and layerThis, so all of them must be ready before
		 * construction.
		 */
		public CMonsterCreater_Stage3_4()
		{
			super();
			for( int i = 0; i < 7; i++ ) ptPos[i] = new CJunMath.Vector3();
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
			// All Monster Allocate
			for( int i = 0; i < 1; i++ )
				dmJombieE.SetData( new CJombieE( JombieESpriteData, 0, 0, 0 ) );
			for( int i = 0; i < 1; i++ )
				dmJombieG.SetData( new CJombieG( JombieGSpriteData, 0, 0, 0 ) );
			
			// All Creater Initializing		
			{
				// Clears all eight timer names first, so a timer left by the previous creater
				// cannot call into this one.
				layerThis.unschedule( UserInfo.strCreateNames[0] );
				layerThis.unschedule( UserInfo.strCreateNames[1] );
				layerThis.unschedule( UserInfo.strCreateNames[2] );
				layerThis.unschedule( UserInfo.strCreateNames[3] );
				layerThis.unschedule( UserInfo.strCreateNames[4] );
				layerThis.unschedule( UserInfo.strCreateNames[5] );
				layerThis.unschedule( UserInfo.strCreateNames[6] );
				layerThis.unschedule( UserInfo.strCreateNames[7] );
			}
			fCreateTimes[0] = 1;
			// Only the slots this wave uses are scheduled again; the other names stay off.
			layerThis.schedule( UserInfo.strCreateNames[0], 1 );	// 1 sec.
			fCreateTimes[1] = 1;
			layerThis.schedule( UserInfo.strCreateNames[1], 1 );	// 1 sec.
		}
		@Override
		public CMonsterCreater NextCreater()
		{
			// Release runs before the next constructor, so the shared lists are cleared and the
			// pools released before the new wave allocates into the same pools.
			Release();
			return new CMonsterCreater_Stage3_5();
		}
		/**
		 * Resets the spawn counters, so isAllKill reports false again after a release.
		 */
		@Override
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
			// List destroy.
			listJombieE.clear();
			dmJombieE.ReleaseAllData();	
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
		}
		@Override
		public boolean isAllKill()
		{
			// The wave counts as cleared only after every slot has spawned once and both lists are
			// empty. A slot that never manages to spawn keeps this false.
			return nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieE.size() <= 0 && listJombieG.size() <= 0;
		}
		@Override
		public void CreateMonster( int nNum )
		{
			switch( nNum )
			{
			case 0:
			{
				// The counter only rises after a successful spawn. If the pool is full, the slot
				// spawns nothing now and tries again on a later call.
				if( nCreateCount1 == 0 )
				{
					if( listJombieE.size() < dmJombieE.GetSize() )
					{
						// The pool holds only CJombieE, so the cast matches what was allocated
						// into it.
						CJombieE jombi = (CJombieE)dmJombieE.GetData();
						jombi.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z );
						jombi.SetTargetPos( 231, height-24 );
						// Gives a weak point index from 0 to 4.
						jombi.SetWeekPoint( (int)(Math.random()*5) );
						listJombieE.add( jombi );
						nCreateCount1++;
					}
				}
			}
			break;
			case 1:
			{
				if( nCreateCount2 == 0 )
				{
					if( listJombieG.size() < dmJombieG.GetSize() )
					{
						CJombieG jombi = (CJombieG)dmJombieG.GetData();
						// Adds a vertical jitter from -10 to +9: (int)(random*20) is 0..19, minus
						// 10.
						jombi.SetPosition( ptPos[3].x, ptPos[3].y+(int)(Math.random()*20)-10, ptPos[3].z );
						jombi.SetTarget( 14, height-148 );
						listJombieG.add( jombi );
						nCreateCount2++;
					}
				}
			}
			break;
			default:
				break;
			}
		}
	}
	/**
	 * Wave with four slots. Slots 0 to 2 each spawn one C from the same three-entry pool at their
	 * own position, and slot 3 spawns one E.
	 */
	class CMonsterCreater_Stage3_5 extends CMonsterCreater
	{
		int 			nCreateCount1	= 0;
		int 			nCreateCount2	= 0;
		int 			nCreateCount3	= 0;
		int 			nCreateCount4	= 0;
		CJunMath.Vector3   	ptPos[]			= new CJunMath.Vector3[7];
		public CMonsterCreater_Stage3_5()
		{
			super();
			for( int i = 0; i < 7; i++ ) ptPos[i] = new CJunMath.Vector3();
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
			
			// All Monster Allocate
			for( int i = 0; i < 3; i++ )
				dmJombieC.SetData( new CJombieC( JombieCSpriteData, 0, 0, 0 ) );
			for( int i = 0; i < 1; i++ )
				dmJombieE.SetData( new CJombieE( JombieESpriteData, 0, 0, 0 ) );
			
			// All Creater Initializing
			{
				layerThis.unschedule( UserInfo.strCreateNames[0] );
				layerThis.unschedule( UserInfo.strCreateNames[1] );
				layerThis.unschedule( UserInfo.strCreateNames[2] );
				layerThis.unschedule( UserInfo.strCreateNames[3] );
				layerThis.unschedule( UserInfo.strCreateNames[4] );
				layerThis.unschedule( UserInfo.strCreateNames[5] );
				layerThis.unschedule( UserInfo.strCreateNames[6] );
				layerThis.unschedule( UserInfo.strCreateNames[7] );
			}
			fCreateTimes[0] = 1;
			layerThis.schedule( UserInfo.strCreateNames[0], 1 );	// 1 sec.
			// fCreateTimes is set per slot, but every timer here is scheduled with a 1 second
			// interval.
			fCreateTimes[1] = 1.1f;
			layerThis.schedule( UserInfo.strCreateNames[1], 1 );	// 1 sec.
			fCreateTimes[2] = 1.2f;
			layerThis.schedule( UserInfo.strCreateNames[2], 1 );	// 1 sec.
			fCreateTimes[3] = 2;
			layerThis.schedule( UserInfo.strCreateNames[3], 1 );	// 1 sec.
		}
		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage3_6();
		}
		@Override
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
			nCreateCount4 = 0;
			// List destroy.
			listJombieC.clear();
			dmJombieC.ReleaseAllData();	
			listJombieE.clear();
			dmJombieE.ReleaseAllData();
		}
		@Override
		public boolean isAllKill()
		{
			return nCreateCount1 >= 1 && nCreateCount2 >= 1 &&
				   nCreateCount3 >= 1 && nCreateCount4 >= 1 &&
				   listJombieC.size() <= 0 && listJombieE.size() <= 0;
		}
		@Override
		public void CreateMonster( int nNum )
		{
			switch( nNum )
			{
			case 0:
			{
				if( nCreateCount1 == 0 )
				{
					// The three C slots share one pool of three, so each spawn uses up one of the
					// three places.
					if( listJombieC.size() < dmJombieC.GetSize() )
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition( ptPos[0].x, ptPos[0].y, ptPos[0].z );
						jombi.SetTarget( 526, height-274 );
						listJombieC.add( jombi );
						nCreateCount1++;
					}
				}
			}
			break;
			case 1:
			{
				if( nCreateCount2 == 0 )
				{
					if( listJombieC.size() < dmJombieC.GetSize() )
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z );
						jombi.SetTarget( 413, height-224 );
						listJombieC.add( jombi );
						nCreateCount2++;
					}
				}
			}
			break;
			case 2:
			{
				if( nCreateCount3 == 0 )
				{
					if( listJombieC.size() < dmJombieC.GetSize() )
					{
						CJombieC jombi = (CJombieC)dmJombieC.GetData();
						jombi.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z );
						jombi.SetTarget( 337, height-206 );
						listJombieC.add( jombi );
						nCreateCount3++;
					}
				}
			}
			break;
			case 3:
			{
				if( nCreateCount4 == 0 )
				{
					if( listJombieE.size() < dmJombieE.GetSize() )
					{
						CJombieE jombi = (CJombieE)dmJombieE.GetData();
						jombi.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z );
						jombi.SetTargetPos( 231, height-24 );
						jombi.SetWeekPoint( (int)(Math.random()*5) );
						listJombieE.add( jombi );
						nCreateCount4++;
					}
				}
			}
			break;
			default:
				break;
			}
		}
	}
	/**
	 * Wave with five slots. Slots 0 to 2 spawn B from a pool of three, slot 3 spawns G and slot 4
	 * spawns E, each at most once.
	 */
	class CMonsterCreater_Stage3_6 extends CMonsterCreater
	{
		int 			nCreateCount1	= 0;
		int 			nCreateCount2	= 0;
		int 			nCreateCount3	= 0;
		int 			nCreateCount4	= 0;
		int 			nCreateCount5	= 0;
		CJunMath.Vector3   	ptPos[]			= new CJunMath.Vector3[7];
		public CMonsterCreater_Stage3_6()
		{
			super();
			for( int i = 0; i < 7; i++ ) ptPos[i] = new CJunMath.Vector3();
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
			
			// All Monster Allocate
			for( int i = 0; i < 3; i++ )
				dmJombieB.SetData( new CJombieB( JombieBSpriteData, 0, 0, 0 ) );
			for( int i = 0; i < 1; i++ )
				dmJombieG.SetData( new CJombieG( JombieGSpriteData, 0, 0, 0 ) );
			for( int i = 0; i < 1; i++ )
				dmJombieE.SetData( new CJombieE( JombieESpriteData, 0, 0, 0 ) );
			
			// All Creater Initializing
			{
				layerThis.unschedule( UserInfo.strCreateNames[0] );
				layerThis.unschedule( UserInfo.strCreateNames[1] );
				layerThis.unschedule( UserInfo.strCreateNames[2] );
				layerThis.unschedule( UserInfo.strCreateNames[3] );
				layerThis.unschedule( UserInfo.strCreateNames[4] );
				layerThis.unschedule( UserInfo.strCreateNames[5] );
				layerThis.unschedule( UserInfo.strCreateNames[6] );
				layerThis.unschedule( UserInfo.strCreateNames[7] );
			}
			fCreateTimes[0] = 1;
			layerThis.schedule( UserInfo.strCreateNames[0], 1 );	// 1 sec.
			fCreateTimes[1] = 1;
			layerThis.schedule( UserInfo.strCreateNames[1], 1 );	// 1 sec.
			fCreateTimes[2] = 1;
			layerThis.schedule( UserInfo.strCreateNames[2], 1 );	// 1 sec.
			fCreateTimes[3] = 1.1f;
			layerThis.schedule( UserInfo.strCreateNames[3], 1 );	// 1 sec.
			fCreateTimes[4] = 1.1f;
			layerThis.schedule( UserInfo.strCreateNames[4], 1 );	// 1 sec.

		}
		@Override
		public CMonsterCreater NextCreater()
		{
			// As in the earlier waves, this releases the wave before building the next one.
			Release();
			return new CMonsterCreater_Stage3_7();
		}
		@Override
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
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			// List destroy.
			listJombieB.clear();
			dmJombieB.ReleaseAllData();	
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
			listJombieE.clear();
			dmJombieE.ReleaseAllData();
		}
		@Override
		public boolean isAllKill()
		{
			// Needs all five slots to have spawned and the B, G and E lists all to be empty.
			return nCreateCount1 >= 1 && nCreateCount2 >= 1 &&
				   nCreateCount3 >= 1 && nCreateCount4 >= 1 &&
				   nCreateCount5 >= 1 &&
				   listJombieB.size() <= 0 && listJombieG.size() <= 0 && listJombieE.size() <= 0;
		}
		@Override
		public void CreateMonster( int nNum )
		{
			switch( nNum )
			{
			case 0:
			{
				if( nCreateCount1 == 0 )
				{
					if( listJombieB.size() < dmJombieB.GetSize() )
					{
						CJombieB jombi = (CJombieB)dmJombieB.GetData();
						jombi.SetPosition( ptPos[0].x, ptPos[0].y, ptPos[0].z );
						jombi.SetTarget( 526, height-274 );
						listJombieB.add( jombi );
						nCreateCount1++;
					}
				}
			}
			break;
			case 1:
			{
				if( nCreateCount2 == 0 )
				{
					if( listJombieB.size() < dmJombieB.GetSize() )
					{
						CJombieB jombi = (CJombieB)dmJombieB.GetData();
						jombi.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z );
						jombi.SetTarget( 413, height-224 );
						listJombieB.add( jombi );
						nCreateCount2++;
					}
				}
			}
			break;
			case 2:
			{
				if( nCreateCount3 == 0 )
				{
					if( listJombieB.size() < dmJombieB.GetSize() )
					{
						CJombieB jombi = (CJombieB)dmJombieB.GetData();
						jombi.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z );
						jombi.SetTarget( 337, height-206 );
						listJombieB.add( jombi );
						nCreateCount3++;
					}
				}
			}
			break;
			case 3:
			{
				if( nCreateCount4 == 0 )
				{
					if( listJombieG.size() < dmJombieG.GetSize() )
					{
						CJombieG jombi = (CJombieG)dmJombieG.GetData();
						// Same jitter as in the first wave: the spawn y lands 10 below to 9 above
						// ptPos[3].y.
						jombi.SetPosition( ptPos[3].x, ptPos[3].y+(int)(Math.random()*20)-10, ptPos[3].z );
						jombi.SetTarget( 14, height-148 );
						listJombieG.add( jombi );
						nCreateCount4++;
					}
				}
			}
			break;
			case 4:
			{
				if( nCreateCount5 == 0 )
				{
					if( listJombieE.size() < dmJombieE.GetSize() )
					{
						CJombieE jombi = (CJombieE)dmJombieE.GetData();
						jombi.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z );
						jombi.SetTargetPos( 231, height-24 );
						jombi.SetWeekPoint( (int)(Math.random()*5) );
						listJombieE.add( jombi );
						nCreateCount5++;
					}
				}
			}
			break;
			default:
				break;
			}
		}
	}
}
