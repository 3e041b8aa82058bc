/*
 * Keeps sprite data and a LinkedList of instances for jombie types B, C, E and G, with a memory
 * manager for each but B, and defines a base monster creater whose methods do nothing.
 */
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
	GameLayer layerThis;
	
	SpriteManager.STSpriteData  JombieBSpriteData;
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
	
	class CMonsterCreater
	{
		@SuppressWarnings("unused")
		int 	nCreateTimeCount;
		/**
		 * Eight creation times, each 0 until assigned.
		 */
		float 	fCreateTimes[] = new float [8];
		public CMonsterCreater()
		{
		}
		/**
		 * Always false, so this base never reports its monsters all killed.
		 */
		public boolean isAllKill()
		{
			return false;
		}
		/**
		 * Null means no creater follows.
		 */
		public CMonsterCreater NextCreater()
		{
			return null;
		}
		public void Release()
		{
		}
		/**
		 * Saves nothing, and restoring below reads nothing back.
		 */
		public void onSaveInstanceState( Bundle pSave )
		{
		}
		public void RestoreSavedInstanceState( Bundle pRestore )
		{
		}
	}
}
