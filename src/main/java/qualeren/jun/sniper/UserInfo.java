/*
 * Holds the game's shared player state in static fields: equipment stat tables parsed from bundled
 * HEX assets, owned items with their equipped indices, stage progress, bottle item and training
 * states, and a sprite cache. CreateUserInfo builds the single instance once. Its constructor
 * parses the asset tables and then tries FileLoad and FileLoadBottleState. When either returns
 * false, it fills in default values and saves them at once. The save methods write with
 * DataOutputStream into the activity's private files, and each loader must read fields in exactly
 * the order its saver wrote them. The equipment tables, status and tutorial lists, and sprite
 * cache stay null until CreateUserInfo runs, so it must come before other calls.
 */
package qualeren.jun.sniper;

import android.app.Activity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;

public class UserInfo {
	final static float BaseDistance = 500;
	/**
	 * Ratio of the 800-unit reference width to the real window width, set in the constructor; a
	 * 1600-wide window gives 800 / 1600 = 0.5.
	 */
	static float fScreenWidthScale;
	/**
	 * Same ratio for height against 480; a 960-tall window gives 0.5.
	 */
	static float fScreenHeightScale;
	
	static int nAdsViewCount=0;
	
	static boolean bSoundState = true;
	static int nScore;
	static int nRifle;
	static String strRifleName;
	static float Damage,Range,Accuracy,BulletSpeed,Delay;
	static int Reload,MaxBullet,BulletCount,Recoil;
	/**
	 * Saved by FileSave as a single byte; a new game sets it to 1.
	 */
	static byte byOrMode;
	
	static int nStatPoint;
	static int nDelayLV;
	static int nFocusLV;
	static int nRecoveryLV;
	static int nWindLV;
	static int nRelexLV;
	static int nScaleLV;
	static int nOneKillPoint;
		
	/**
	 * Sixteen mission slots and five training slots. FileSave writes exactly these counts, and the
	 * constructor fills every slot before FileLoad writes into them by index.
	 */
	static CStageInfo[] MissionStageInfo = new CStageInfo[16];		
	static CStageInfo[] TrainingStageInfo = new CStageInfo[5];
	
	/**
	 * Bottle items by key; each entry's m_byType decides whether FileSaveBottleState writes a
	 * trailing score for it.
	 */
	static HashMap<Integer, CBottleItemInfo> listBottleItemInfo = new HashMap<Integer, CBottleItemInfo>();
	/**
	 * Training entries by key, each saved as a single state byte in the bottle file.
	 */
	static HashMap<Integer, CTrainingOPInfo> listTrainingOPInfo = new HashMap<Integer, CTrainingOPInfo>();

	/**
	 * Singleton holder; CreateUserInfo only checks it for null.
	 */
	static private UserInfo m_UserInfo=null;	
	static List<CTutorialInfo> listTutorial;
	/**
	 * Ten rows parsed from STATUS.HEX, filled one field at a time across all rows.
	 */
	static List<CStatusInfo> listStatus;
	
	/**
	 * Every equipment table is typed as CItemInfo, so a reader must cast to the subtype the
	 * constructor stored in that list, such as CRifleInfo for listRifle.
	 */
	static List<CItemInfo> listRifle;
	
	static List<CItemInfo> listScope;
	static List<CItemInfo> listGunBarrel;
	static List<CItemInfo> listGunStock;
	static List<CItemInfo> listMuzzle;
	static List<CItemInfo> listMagazine;
	static List<CItemInfo> listBullet;
	
	/**
	 * Each equipped index is saved and restored as a plain int right after its owned-item group; a
	 * new game sets the rifle to 7 and the rest to 0.
	 */
	static int nEquipedRifle;
	static int nEquipedScope;
	static int nEquipedGunBarrel;
	static int nEquipedGunStock;
	static int nEquipedMuzzle;
	static int nEquipedMagazine;
	static int nEquipedBullet;
	
	static int nSelectBuyCash=0;
	static int nSoldOutIndex=0;
	static int nMaxKillCount=0;
	/**
	 * Filled lazily by getCachedSprite. The map is created only at the end of the constructor, so
	 * it is null before CreateUserInfo.
	 */
	static HashMap<String, SpriteManager.STSpriteData> listCachedSprites;
	
	static CCLabel lblLoading;
	static {
		// Runs once when the class is initialized, before the constructor.
		lblLoading = CCLabel.makeLabel("Loading...","",24);
	}
	
	/**
	 * The constructor fills this with CreateJombie1 through CreateJombie8.
	 */
	static String[] strCreateNames=new String[8];
		
	/**
	 * The order of steps matters. Asset tables are parsed first. All stage slots are created next,
	 * because FileLoad and the new-game defaults both set nState on those slots. The saved files
	 * are loaded last. Window size and activity come from CCDirector, so the director must already
	 * be running.
	 */
	private UserInfo()
	{
		// For example, an 800-wide window gives 1.0 and a 400-wide window gives 2.0.
		fScreenWidthScale = 800.f/CCDirector.sharedDirector().winSize().width;
		fScreenHeightScale = 480.f/CCDirector.sharedDirector().winSize().height;
		
		for(int i=0;i<8;i++)
			strCreateNames[i]=new String("CreateJombie"+(i+1));
		
		byte[] byData;
		int i,nLength;
		
		// Tutorial Data
		listTutorial = new LinkedList<CTutorialInfo>();
		
		// Every asset table follows the same steps: fetch the bytes, call InitOffset, then read an
		// int count followed by that many records through getInt and getShort. InitOffset always
		// comes between getdata and the first read of each buffer, and the reads after it depend
		// on that order.
		byData = Filemanager.getdata("HEX/TRANING.HEX");
		Filemanager.InitOffset();
		
		nLength = Filemanager.getInt(byData);
		for(i=0;i<nLength;i++)
		{
			CTutorialInfo ctutorial = new CTutorialInfo();
			// Each tutorial record is five shorts, read in this order.
			ctutorial.n_5 	 = Filemanager.getShort(byData);
			ctutorial.n6_10  = Filemanager.getShort(byData);
			ctutorial.n11_20 = Filemanager.getShort(byData);
			ctutorial.n21_30 = Filemanager.getShort(byData);
			ctutorial.n31_   = Filemanager.getShort(byData);			
			listTutorial.add(ctutorial);
		}

		// User Status Data
		listStatus = new LinkedList<CStatusInfo>();
		
		byData = Filemanager.getdata("HEX/STATUS.HEX");
		Filemanager.InitOffset();
		
		// The leading int is read and thrown away; the loops below always take exactly ten rows,
		// whatever it holds.
		Filemanager.getInt(byData);
		for(i=0;i<10;i++)
		{
			CStatusInfo cstatus = new CStatusInfo();	
			listStatus.add(cstatus);
		}
		
		// STATUS.HEX is laid out field by field: all ten delay values first, then ten focus
		// values, then relex, recover and wind. These five loops must keep that order.
		for(i=0;i<10;i++)
			listStatus.get(i).fDelay	= (float)Filemanager.getShort(byData);
		
		for(i=0;i<10;i++)
			listStatus.get(i).fFocus	= (float)Filemanager.getShort(byData);		
		
		for(i=0;i<10;i++)
			listStatus.get(i).fRelex	= (float)Filemanager.getShort(byData);
		
		for(i=0;i<10;i++)
			listStatus.get(i).fRecover	= (float)Filemanager.getShort(byData);
		
		for(i=0;i<10;i++)
			listStatus.get(i).fWind		= (float)Filemanager.getShort(byData);
		
		
		// Rifle Data
		listRifle = new LinkedList<CItemInfo>();
		byData = Filemanager.getdata("HEX/RIFLE.HEX");
		Filemanager.InitOffset();		
		nLength = Filemanager.getInt(byData);
		for(i=0;i<nLength;i++)
		{
			CRifleInfo cRifleInfo = new CRifleInfo();
			cRifleInfo.fDamage = (float)Filemanager.getShort(byData);;
			cRifleInfo.fRange  = (float)Filemanager.getShort(byData);;	
			cRifleInfo.fAccuracy = (float)Filemanager.getShort(byData);;
			cRifleInfo.fBulletSpeed = (float)Filemanager.getShort(byData);
			cRifleInfo.fRecoil = (float)Filemanager.getShort(byData);
			// The stored short is in hundredths, and the delay is its reciprocal. A stored 50
			// gives 0.01 × 50 = 0.5, so fDelay = 2.0. A stored 0 gives Infinity under float
			// division.
			cRifleInfo.fDelay = 1.0f/(float)(0.01f *Filemanager.getShort(byData));
			
			listRifle.add(cRifleInfo);
		}	
		
		// Scope Data
		listScope = new LinkedList<CItemInfo>();
		
		byData = Filemanager.getdata("HEX/SCOPE.HEX");
		Filemanager.InitOffset();
		
		nLength = Filemanager.getInt(byData);
		for(i=0;i<nLength;i++)
		{
			CScopeInfo cScopeInfo = new CScopeInfo();
			// Scale is read before size, the reverse of the field order in CScopeInfo; the file
			// order is what counts here.
			cScopeInfo.fScale=(float)Filemanager.getShort(byData);
			cScopeInfo.fSize =(float)Filemanager.getShort(byData);
			cScopeInfo.nNightMode=(int)Filemanager.getShort(byData);
		
			listScope.add(cScopeInfo);
		}	
		
		// GunBarrel Data
		listGunBarrel = new LinkedList<CItemInfo>();
		
		byData = Filemanager.getdata("HEX/GUNBARREL.HEX");
		Filemanager.InitOffset();
		
		nLength = Filemanager.getInt(byData);
		for(i=0;i<nLength;i++)
		{
			CGunBarrelInfo cGunBarrelInfo = new CGunBarrelInfo();
			cGunBarrelInfo.fRange=(float)Filemanager.getShort(byData);
			cGunBarrelInfo.fBulletSpeed =(float)Filemanager.getShort(byData);
			
			listGunBarrel.add(cGunBarrelInfo);
		}		
		
		// GunStock Data
		listGunStock = new LinkedList<CItemInfo>();		
		byData = Filemanager.getdata("HEX/GUNSTOCK.HEX");
		Filemanager.InitOffset();
		
		nLength = Filemanager.getInt(byData);
		for(i=0;i<nLength;i++)
		{
			CGunStockInfo cGunStockInfo = new CGunStockInfo();
			// Stored in hundredths with no reciprocal, unlike the rifle delay; a stored 150 gives
			// 1.5.
			cGunStockInfo.fDelay=(float)Filemanager.getShort(byData)*0.01f;
			
			listGunStock.add(cGunStockInfo);
		}		
		
		// Muzzle Data
		listMuzzle = new LinkedList<CItemInfo>();
		
		byData = Filemanager.getdata("HEX/MUZZLE.HEX");
		Filemanager.InitOffset();
		
		nLength = Filemanager.getInt(byData);
		for(i=0;i<nLength;i++)
		{
			CMuzzleInfo cMuzzleInfo = new CMuzzleInfo();
			cMuzzleInfo.fRecoil = (float)Filemanager.getShort(byData);
			
			listMuzzle.add(cMuzzleInfo);
		}		
		
		
		// Magazine Data
		listMagazine = new LinkedList<CItemInfo>();
		
		byData = Filemanager.getdata("HEX/MAGAZINE.HEX");
		Filemanager.InitOffset();
		
		nLength = Filemanager.getInt(byData);
		for(i=0;i<nLength;i++)
		{
			CMagazineInfo cMagazineInfo = new CMagazineInfo();
			cMagazineInfo.nMaxBullet=(int)Filemanager.getShort(byData);
			
			listMagazine.add(cMagazineInfo);
		}		
		
		// Bullet Data
		listBullet = new LinkedList<CItemInfo>();
		byData = Filemanager.getdata("HEX/BULLET.HEX");
		Filemanager.InitOffset();
		
		nLength = Filemanager.getInt(byData);
		for(i=0;i<nLength;i++)
		{
			CBulletInfo cBulletInfo = new CBulletInfo();
			cBulletInfo.fDamage=(float)Filemanager.getShort(byData);
			
			listBullet.add(cBulletInfo);
		}		
		
		// Every new slot starts with nState 0, which is StageState_Locked, until FileLoad or the
		// defaults below change it.
		for(i=0;i<5;i++)
		{			
			TrainingStageInfo[i] = new CStageInfo();
		}
		
		for(i=0;i<16;i++)
		{			
			MissionStageInfo[i] = new CStageInfo();			
		}	
		
		// False means there is no readable save, either because the file is missing or because a
		// read failed. This block then builds a new game's state and writes it at once, so the
		// next launch takes the FileLoad path.
		if(!FileLoad())
		{
			nOneKillPoint = 3000;
			
			nStatPoint = 0;
			nDelayLV = 0;
			nFocusLV = 0;
			nRecoveryLV = 0;
			nWindLV = 0;
			nRelexLV = 0;
			nScaleLV = 0;
			
			// 무기셋팅에서 쓰는 변수
			addRifle(7);
			nEquipedRifle=7;			
			
			addScope(0);
			nEquipedScope=0;
			
			addGunBarrel(0);
			nEquipedGunBarrel=0;
			
			addGunStock(0);
			nEquipedGunStock=0;
			
			addMuzzle(0);
			nEquipedMuzzle=0;

			addMagazine(0);
			nEquipedMagazine=0;
			
			addBullet(0,50);
			nEquipedBullet=0;			
			
			// 모드체크용변수
			byOrMode=1;
						
			// Only the first training stage and the first mission stage start unlocked; every
			// other slot stays Locked.
			TrainingStageInfo[0].nState = CStageInfo.StageState_UnLocked;
			MissionStageInfo[0].nState  = CStageInfo.StageState_UnLocked;
			
			FileSave();			
		}	
		
		// Same fallback for the bottle file: on false, the full default tables are rebuilt and
		// saved.
		if(!FileLoadBottleState())
		{
			// 보틀 아이템 설정
			float width = CCDirector.sharedDirector().winSize().width;
			float height = CCDirector.sharedDirector().winSize().height;
			
			// The CStatItemInfo arguments are mission, stage, x, y and z; COPItemInfo adds a
			// score. Keys 101–508 form a block of 38 items. The blocks at 601–1008 and 1101–1508
			// repeat the same arguments with every key shifted by 500 and by 1000.
			listBottleItemInfo.put(101	 , new CStatItemInfo(1,1, 64,	433, -600 ));
			listBottleItemInfo.put(102	 , new COPItemInfo  (1,1, 156,	310, -600 , 100));
			listBottleItemInfo.put(103	 , new COPItemInfo  (1,1, 360,310, -600 , 50));
			listBottleItemInfo.put(104	 , new COPItemInfo  (1,1, 482,299, -600 , 50));
			listBottleItemInfo.put(105	 , new COPItemInfo  (1,1, 556,392, -600 , 150));				
			listBottleItemInfo.put(106	 , new COPItemInfo  (1,1, 661,302, -600 , 50));
			listBottleItemInfo.put(107	 , new CStatItemInfo(1,1, 730,423, -600 ));
			listBottleItemInfo.put(201	 , new COPItemInfo  (2,1, 222,	373, -600 , 150));
			listBottleItemInfo.put(202	 , new CStatItemInfo(2,1, 309,356, -800 ));
			listBottleItemInfo.put(203	 , new CStatItemInfo(2,1, 360,282, -600 ));
			listBottleItemInfo.put(204	 , new COPItemInfo  (2,1, 449,280, -600 , 100));				
			listBottleItemInfo.put(205	 , new COPItemInfo  (2,1, 623,214, -500 , 100));
			listBottleItemInfo.put(206	 , new COPItemInfo  (2,1, 635,298, -600 , 100));
			listBottleItemInfo.put(207	 , new CStatItemInfo(2,1, 691,383, -800 ));
			listBottleItemInfo.put(208	 , new COPItemInfo  (2,1, 752,382, -600 , 150));
			listBottleItemInfo.put(301	 , new CStatItemInfo(3,1, 202,371, -800 ));
			listBottleItemInfo.put(302	 , new CStatItemInfo(3,1, 225,294, -700 ));
			listBottleItemInfo.put(303	 , new COPItemInfo  (3,1, 332,210, -500 , 100));				
			listBottleItemInfo.put(304	 , new COPItemInfo  (3,1, 552,312, -600 , 100));
			listBottleItemInfo.put(305	 , new COPItemInfo  (3,1, 574,127, -500 , 100));
			listBottleItemInfo.put(306	 , new COPItemInfo  (3,1, 659,331, -500 , 100));
			listBottleItemInfo.put(307	 , new COPItemInfo  (3,1, 719,420, -500 , 150));
			listBottleItemInfo.put(401	 , new COPItemInfo  (4,1, 113,321, -600 , 100));
			listBottleItemInfo.put(402	 , new CStatItemInfo(4,1, 215,425, -800 ));
			listBottleItemInfo.put(403	 , new COPItemInfo  (4,1, 191,133, -600 , 100));
			listBottleItemInfo.put(404	 , new COPItemInfo  (4,1, 349,206, -700 , 200));
			listBottleItemInfo.put(405	 , new COPItemInfo  (4,1, 414,102, -700 , 200));				
			listBottleItemInfo.put(406	 , new CStatItemInfo(4,1, 574,301, -600 ));
			listBottleItemInfo.put(407	 , new CStatItemInfo(4,1, 588,415, -800 ));
			listBottleItemInfo.put(408	 , new COPItemInfo  (4,1, 600,41, -600 , 100));
			listBottleItemInfo.put(501	 , new CStatItemInfo(5,1, 93,261, -900 ));
			listBottleItemInfo.put(502	 , new COPItemInfo  (5,2, 199,76, -600 , 200));
			listBottleItemInfo.put(503	 , new CStatItemInfo(5,3, 445,	 365, -900 ));
			listBottleItemInfo.put(504	 , new COPItemInfo  (5,4, 488,110, -600 , 100));
			listBottleItemInfo.put(505	 , new COPItemInfo  (5,5, 579,37, -600 , 100));				
			listBottleItemInfo.put(506	 , new CStatItemInfo(5,6, 628,190, -808 ));
			listBottleItemInfo.put(507	 , new COPItemInfo  (5,5, 776,237, -700 , 150));
			listBottleItemInfo.put(508	 , new COPItemInfo  (5,5, 761,67, -600 , 100));
			
			listBottleItemInfo.put(601	 , new CStatItemInfo(1,1, 64,	433, -600 ));
			listBottleItemInfo.put(602	 , new COPItemInfo  (1,1, 156,	310, -600 , 100));
			listBottleItemInfo.put(603	 , new COPItemInfo  (1,1, 360,310, -600 , 50));
			listBottleItemInfo.put(604	 , new COPItemInfo  (1,1, 482,299, -600 , 50));
			listBottleItemInfo.put(605	 , new COPItemInfo  (1,1, 556,392, -600 , 150));				
			listBottleItemInfo.put(606	 , new COPItemInfo  (1,1, 661,302, -600 , 50));
			listBottleItemInfo.put(607	 , new CStatItemInfo(1,1, 730,423, -600 ));
			listBottleItemInfo.put(701	 , new COPItemInfo  (2,1, 222,	373, -600 , 150));
			listBottleItemInfo.put(702	 , new CStatItemInfo(2,1, 309,356, -800 ));
			listBottleItemInfo.put(703	 , new CStatItemInfo(2,1, 360,282, -600 ));
			listBottleItemInfo.put(704	 , new COPItemInfo  (2,1, 449,280, -600 , 100));				
			listBottleItemInfo.put(705	 , new COPItemInfo  (2,1, 623,214, -500 , 100));
			listBottleItemInfo.put(706	 , new COPItemInfo  (2,1, 635,298, -600 , 100));
			listBottleItemInfo.put(707	 , new CStatItemInfo(2,1, 691,383, -800 ));
			listBottleItemInfo.put(708	 , new COPItemInfo  (2,1, 752,382, -600 , 150));
			listBottleItemInfo.put(801	 , new CStatItemInfo(3,1, 202,371, -800 ));
			listBottleItemInfo.put(802	 , new CStatItemInfo(3,1, 225,294, -700 ));
			listBottleItemInfo.put(803	 , new COPItemInfo  (3,1, 332,210, -500 , 100));				
			listBottleItemInfo.put(804	 , new COPItemInfo  (3,1, 552,312, -600 , 100));
			listBottleItemInfo.put(805	 , new COPItemInfo  (3,1, 574,127, -500 , 100));
			listBottleItemInfo.put(806	 , new COPItemInfo  (3,1, 659,331, -500 , 100));
			listBottleItemInfo.put(807	 , new COPItemInfo  (3,1, 719,420, -500 , 150));
			listBottleItemInfo.put(901	 , new COPItemInfo  (4,1, 113,321, -600 , 100));
			listBottleItemInfo.put(902	 , new CStatItemInfo(4,1, 215,425, -800 ));
			listBottleItemInfo.put(903	 , new COPItemInfo  (4,1, 191,133, -600 , 100));
			listBottleItemInfo.put(904	 , new COPItemInfo  (4,1, 349,206, -700 , 200));
			listBottleItemInfo.put(905	 , new COPItemInfo  (4,1, 414,102, -700 , 200));				
			listBottleItemInfo.put(906	 , new CStatItemInfo(4,1, 574,301, -600 ));
			listBottleItemInfo.put(907	 , new CStatItemInfo(4,1, 588,415, -800 ));
			listBottleItemInfo.put(908	 , new COPItemInfo  (4,1, 600,41, -600 , 100));
			listBottleItemInfo.put(1001	 , new CStatItemInfo(5,1, 93,261, -900 ));
			listBottleItemInfo.put(1002	 , new COPItemInfo  (5,2, 199,76, -600 , 200));
			listBottleItemInfo.put(1003	 , new CStatItemInfo(5,3, 445,	 365, -900 ));
			listBottleItemInfo.put(1004	 , new COPItemInfo  (5,4, 488,110, -600 , 100));
			listBottleItemInfo.put(1005	 , new COPItemInfo  (5,5, 579,37, -600 , 100));				
			listBottleItemInfo.put(1006	 , new CStatItemInfo(5,6, 628,190, -808 ));
			listBottleItemInfo.put(1007	 , new COPItemInfo  (5,5, 776,237, -700 , 150));
			listBottleItemInfo.put(1008	 , new COPItemInfo  (5,5, 761,67, -600 , 100));
			
			listBottleItemInfo.put(1101	 , new CStatItemInfo(1,1, 64,	433, -600 ));
			listBottleItemInfo.put(1102	 , new COPItemInfo  (1,1, 156,	310, -600 , 100));
			listBottleItemInfo.put(1103	 , new COPItemInfo  (1,1, 360,310, -600 , 50));
			listBottleItemInfo.put(1104	 , new COPItemInfo  (1,1, 482,299, -600 , 50));
			listBottleItemInfo.put(1105	 , new COPItemInfo  (1,1, 556,392, -600 , 150));				
			listBottleItemInfo.put(1106	 , new COPItemInfo  (1,1, 661,302, -600 , 50));
			listBottleItemInfo.put(1107	 , new CStatItemInfo(1,1, 730,423, -600 ));
			listBottleItemInfo.put(1201	 , new COPItemInfo  (2,1, 222,	373, -600 , 150));
			listBottleItemInfo.put(1202	 , new CStatItemInfo(2,1, 309,356, -800 ));
			listBottleItemInfo.put(1203	 , new CStatItemInfo(2,1, 360,282, -600 ));
			listBottleItemInfo.put(1204	 , new COPItemInfo  (2,1, 449,280, -600 , 100));				
			listBottleItemInfo.put(1205	 , new COPItemInfo  (2,1, 623,214, -500 , 100));
			listBottleItemInfo.put(1206	 , new COPItemInfo  (2,1, 635,298, -600 , 100));
			listBottleItemInfo.put(1207	 , new CStatItemInfo(2,1, 691,383, -800 ));
			listBottleItemInfo.put(1208	 , new COPItemInfo  (2,1, 752,382, -600 , 150));
			listBottleItemInfo.put(1301	 , new CStatItemInfo(3,1, 202,371, -800 ));
			listBottleItemInfo.put(1302	 , new CStatItemInfo(3,1, 225,294, -700 ));
			listBottleItemInfo.put(1303	 , new COPItemInfo  (3,1, 332,210, -500 , 100));				
			listBottleItemInfo.put(1304	 , new COPItemInfo  (3,1, 552,312, -600 , 100));
			listBottleItemInfo.put(1305	 , new COPItemInfo  (3,1, 574,127, -500 , 100));
			listBottleItemInfo.put(1306	 , new COPItemInfo  (3,1, 659,331, -500 , 100));
			listBottleItemInfo.put(1307	 , new COPItemInfo  (3,1, 719,420, -500 , 150));
			listBottleItemInfo.put(1401	 , new COPItemInfo  (4,1, 113,321, -600 , 100));
			listBottleItemInfo.put(1402	 , new CStatItemInfo(4,1, 215,425, -800 ));
			listBottleItemInfo.put(1403	 , new COPItemInfo  (4,1, 191,133, -600 , 100));
			listBottleItemInfo.put(1404	 , new COPItemInfo  (4,1, 349,206, -700 , 200));
			listBottleItemInfo.put(1405	 , new COPItemInfo  (4,1, 414,102, -700 , 200));				
			listBottleItemInfo.put(1406	 , new CStatItemInfo(4,1, 574,301, -600 ));
			listBottleItemInfo.put(1407	 , new CStatItemInfo(4,1, 588,415, -800 ));
			listBottleItemInfo.put(1408	 , new COPItemInfo  (4,1, 600,41, -600 , 100));
			listBottleItemInfo.put(1501	 , new CStatItemInfo(5,1, 93,261, -900 ));
			listBottleItemInfo.put(1502	 , new COPItemInfo  (5,2, 199,76, -600 , 200));
			listBottleItemInfo.put(1503	 , new CStatItemInfo(5,3, 445,	 365, -900 ));
			listBottleItemInfo.put(1504	 , new COPItemInfo  (5,4, 488,110, -600 , 100));
			listBottleItemInfo.put(1505	 , new COPItemInfo  (5,5, 579,37, -600 , 100));				
			listBottleItemInfo.put(1506	 , new CStatItemInfo(5,6, 628,190, -808 ));
			listBottleItemInfo.put(1507	 , new COPItemInfo  (5,5, 776,237, -700 , 150));
			listBottleItemInfo.put(1508	 , new COPItemInfo  (5,5, 761,67, -600 , 100));
			/////////////////////////////////////////////////////////////////////////////////////////
			
			for(i=0;i<3;i++)
				listTrainingOPInfo.put(10101+i, new CTrainingOPInfo());
			
			// Keys are a base plus a running offset; for example, this loop makes 10201 to 10206.
			// The twelve loops together create 72 training entries, each starting at STATE_NONE.
			for(i=0;i<6;i++)
				listTrainingOPInfo.put(10201+i, new CTrainingOPInfo());
			
			for(i=0;i<3;i++)
				listTrainingOPInfo.put(20101+i, new CTrainingOPInfo());
			
			for(i=0;i<6;i++)
				listTrainingOPInfo.put(20201+i, new CTrainingOPInfo());
			
			for(i=0;i<9;i++)
				listTrainingOPInfo.put(20301+i, new CTrainingOPInfo());
			
			for(i=0;i<3;i++)
				listTrainingOPInfo.put(30101+i, new CTrainingOPInfo());
			
			for(i=0;i<4;i++)
				listTrainingOPInfo.put(30201+i, new CTrainingOPInfo());
			
			for(i=0;i<6;i++)
				listTrainingOPInfo.put(30301+i, new CTrainingOPInfo());
			
			for(i=0;i<2;i++)
				listTrainingOPInfo.put(40101+i, new CTrainingOPInfo());
			
			for(i=0;i<4;i++)
				listTrainingOPInfo.put(40201+i, new CTrainingOPInfo());
			
			for(i=0;i<6;i++)
				listTrainingOPInfo.put(40301+i, new CTrainingOPInfo());
			
			for(i=0;i<20;i++)
				listTrainingOPInfo.put(50101+i, new CTrainingOPInfo());
			
			// Saved at once so the rebuilt defaults are on disk before any play.
			FileSaveBottleState();
		}
		
		// Created last; getCachedSprite and both release methods rely on it being non-null.
		listCachedSprites = new HashMap();		
	}

	/**
	 * Only the first call builds the instance. Later calls return without touching state, so the
	 * constructor's parsing and file loads run once while the class stays loaded.
	 */
	static public void CreateUserInfo()
	{
		if(m_UserInfo==null)
			m_UserInfo = new UserInfo();
	}
	
	static public void BeforeTitle()
	{
	}
	
	static public void AfterTitle()
	{
	}

	/**
	 * Loads on a miss and stores the result under strName, then returns whatever the map holds.
	 * HashMap.get returns null both for an absent key and for a stored null, so a null load result
	 * is loaded again on the next call.
	 */
	static public SpriteManager.STSpriteData getCachedSprite(String strName)
	{
		if(listCachedSprites.get(strName) == null)
		{
			SpriteManager.STSpriteData spr = SpriteManager.SharedSPM().loadSpriteData(strName);
			listCachedSprites.put(strName, spr);
		}
		
		return listCachedSprites.get(strName);
	}
	
	/**
	 * Every cached name is released from SpriteManager, and listCachedSprites is emptied.
	 */
	static public void ReleaseAllCachedSprites()
	{
		// Every name is released first and the map is cleared afterwards, because removing entries
		// while iterating the key set would throw ConcurrentModificationException.
		Iterator it = listCachedSprites.keySet().iterator();
		while(it.hasNext())
		{
			String strName = (String)it.next();
			SpriteManager.SharedSPM().RemoveSpriteData(strName);
		}
		listCachedSprites.clear();
		
	}
	
	/**
	 * Names that are not in the cache are ignored, so SpriteManager is only asked to remove data
	 * that this cache loaded.
	 */
	static public void ReleaseCachedSprite(String strName)
	{
		if(listCachedSprites.get(strName) != null)
		{
			SpriteManager.SharedSPM().RemoveSpriteData(strName);
			listCachedSprites.remove(strName);
		}
	}
	
	/**
	 * An empty base type that lets all seven equipment tables share List<CItemInfo>. These are
	 * non-static inner classes, so creating one needs a UserInfo instance, which the constructor
	 * provides.
	 */
	class CItemInfo
	{
		
	}

	/**
	 * Filled from RIFLE.HEX. Every field is a short widened to float, except fDelay, which holds
	 * the reciprocal described in the constructor.
	 */
	class CRifleInfo extends CItemInfo
	{
		float fDamage;		
		float fRange;		
		float fAccuracy;	
		float fBulletSpeed;	
		float fRecoil;
		float fDelay;
	}

	/**
	 * nNightMode holds the third short of each SCOPE.HEX record as an int.
	 */
	class CScopeInfo extends CItemInfo
	{
		float fSize;
		float fScale;
		int nNightMode;
	}

	class CGunBarrelInfo extends CItemInfo
	{
		float fRange;
		float fBulletSpeed;
	}

	class CGunStockInfo extends CItemInfo
	{
		float fDelay;
	}

	class CMuzzleInfo extends CItemInfo
	{
		float fRecoil;
	}

	class CMagazineInfo extends CItemInfo
	{
		int nMaxBullet;	
	}

	class CBulletInfo extends CItemInfo
	{
		float fDamage;	
	}

	/**
	 * One row of STATUS.HEX; the constructor always builds exactly ten.
	 */
	class CStatusInfo
	{
		float fDelay;
		float fFocus;
		float fRecover;
		float fWind;
		float fRelex;
	}

	class CTutorialInfo
	{
		int n_5;
		int n6_10;
		int n11_20;
		int n21_30;
		int n31_;
	}
	
	/**
	 * A state byte for each training key. A new entry starts at STATE_NONE, and the byte goes
	 * through the bottle save file unchanged.
	 */
	static public class CTrainingOPInfo
	{
		static final byte STATE_NONE	= 0;
		static final byte STATE_GET		= 1;
		static final byte STATE_VIEW	= 2;
		static final byte STATE_RESERV	= 3;
		
		byte m_byState;
		
		public CTrainingOPInfo()
		{
			m_byState	= STATE_NONE;			
		}		
	}
	
	/**
	 * Only nState is saved; FileSave never writes nMaxScore, so it starts at 0 on each launch.
	 */
	static public class CStageInfo
	{
		public static final int StageState_Locked	 = 0;
		public static final int StageState_UnLocked  = 1;
		public static final int StageState_Cleared	 = 2;
		
		int nState;
		int nMaxScore;		
	}
	
	/**
	 * Base type for bottle items. m_byType is 0 for CStatItemInfo and 1 for COPItemInfo, and both
	 * the save and load code branch on it.
	 */
	static public class CBottleItemInfo
	{
		static final byte BOTTLEITEMSTATE_NONE	= 0;
		static final byte BOTTLEITEMSTATE_GET	= 1;
		static final byte BOTTLEITEMSTATE_VIEW	= 2;
		static final byte BOTTLEITEMSTATE_RESERV= 3;
		
		byte m_byType;
		byte m_byMission;
		byte m_byStage;
		byte m_byState;
		
		float m_fX;
		float m_fY;
		float m_fZ;
		
		/**
		 * The int arguments are narrowed to bytes, so values outside -128..127 wrap; for example,
		 * 200 becomes -56. The state always starts at BOTTLEITEMSTATE_NONE.
		 */
		public CBottleItemInfo(int nType, int byMission,int byStage, float fX, float fY, float fZ )
		{
			m_byType	 = (byte)nType;
			m_byMission  = (byte)byMission;
			m_byStage	 = (byte)byStage;
			m_byState	 = BOTTLEITEMSTATE_NONE;
			m_fX		 = fX;
			m_fY		 = fY;
			m_fZ		 = fZ;
		}
	}
	
	/**
	 * Type 0 bottle item, with no score field.
	 */
	static public class CStatItemInfo extends CBottleItemInfo
	{
		public CStatItemInfo(int byMission,int byStage, float fX, float fY, float fZ )
		{
			super( 0, byMission, byStage,  fX,  fY, fZ );			
		}
	}
	
	/**
	 * Type 1 bottle item; m_nScore is the extra int written after its coordinates.
	 */
	static public class COPItemInfo extends CBottleItemInfo
	{
		int m_nScore;
		
		public COPItemInfo(int byMission,int byStage, float fX, float fY, float fZ, int nScore )
		{
			super( 1, byMission, byStage,  fX,  fY, fZ );
			this.m_nScore = nScore;
		}
	}

	/**
	 * One owned item: its table index and a quantity, which is 1 for equipment and a running count
	 * for bullets.
	 */
	static public class CHaveItemInfo
	{
		int nIndex=0;
		int nQuntity=0;
	}
	
	/**
	 * LinkedHashMap keeps the order of first insertion. FileSave therefore writes owned items in
	 * the order they were first added, and FileLoad puts them back in that same order.
	 */
	static LinkedHashMap<Integer,CHaveItemInfo> listHaveRifles = new LinkedHashMap<Integer,CHaveItemInfo>();
	static LinkedHashMap<Integer,CHaveItemInfo> listHaveScopes = new LinkedHashMap<Integer,CHaveItemInfo>();
	static LinkedHashMap<Integer,CHaveItemInfo> listHaveGunBarrels = new LinkedHashMap<Integer,CHaveItemInfo>();
	static LinkedHashMap<Integer,CHaveItemInfo> listHaveMuzzles = new LinkedHashMap<Integer,CHaveItemInfo>();
	static LinkedHashMap<Integer,CHaveItemInfo> listHaveMagazines = new LinkedHashMap<Integer,CHaveItemInfo>();
	static LinkedHashMap<Integer,CHaveItemInfo> listHaveGunStocks = new LinkedHashMap<Integer,CHaveItemInfo>();
	static LinkedHashMap<Integer,CHaveItemInfo> listHaveBullets = new LinkedHashMap<Integer,CHaveItemInfo>();
	
	/**
	 * Creates the entry on the first add, then sets the quantity to 1 rather than adding to it, so
	 * adding an owned rifle again leaves its quantity at 1.
	 */
	static public void addRifle(int nIndex)
	{
		if(listHaveRifles.get(nIndex)==null)
		{
			CHaveItemInfo item = new CHaveItemInfo();
			item.nIndex = nIndex;
			listHaveRifles.put(item.nIndex, item);
		}
		listHaveRifles.get(nIndex).nQuntity=1;
	}
	
	/**
	 * Same rule as addRifle: the quantity is set to 1, not increased.
	 */
	static public void addScope(int nIndex)
	{
		if(listHaveScopes.get(nIndex)==null)
		{
			CHaveItemInfo item = new CHaveItemInfo();
			item.nIndex = nIndex;
			listHaveScopes.put(item.nIndex, item);
		}
		listHaveScopes.get(nIndex).nQuntity=1;
	}
	
	static public void addGunBarrel(int nIndex)
	{
		if(listHaveGunBarrels.get(nIndex)==null)
		{
			CHaveItemInfo item = new CHaveItemInfo();
			item.nIndex = nIndex;
			listHaveGunBarrels.put(item.nIndex, item);
		}
		listHaveGunBarrels.get(nIndex).nQuntity=1;
	}
	
	static public void addMuzzle(int nIndex)
	{
		if(listHaveMuzzles.get(nIndex)==null)
		{
			CHaveItemInfo item = new CHaveItemInfo();
			item.nIndex = nIndex;
			listHaveMuzzles.put(item.nIndex, item);
		}
		listHaveMuzzles.get(nIndex).nQuntity=1;
	}
	
	static public void addMagazine(int nIndex)
	{
		if(listHaveMagazines.get(nIndex)==null)
		{
			CHaveItemInfo item = new CHaveItemInfo();
			item.nIndex = nIndex;
			listHaveMagazines.put(item.nIndex, item);
		}
		listHaveMagazines.get(nIndex).nQuntity=1;
	}
	
	static public void addGunStock(int nIndex)
	{
		if(listHaveGunStocks.get(nIndex)==null)
		{
			CHaveItemInfo item = new CHaveItemInfo();
			item.nIndex = nIndex;
			listHaveGunStocks.put(item.nIndex, item);
		}
		listHaveGunStocks.get(nIndex).nQuntity=1;
	}
	
	/**
	 * Unlike the equipment adds, the quantity adds up. A new entry starts at 0, so calling
	 * addBullet(0, 50) twice leaves 100.
	 */
	static public void addBullet(int nIndex,int nQuntity)
	{
		if(listHaveBullets.get(nIndex)==null)
		{
			CHaveItemInfo item = new CHaveItemInfo();
			item.nIndex = nIndex;
			listHaveBullets.put(item.nIndex, item);
		}
		listHaveBullets.get(nIndex).nQuntity+=nQuntity;
	}
	
	static public void LogMemoryInfo()
	{
	}

	/**
	 * File layout: an int count of bottle items, then one record per item, then an int count of
	 * training entries and a key int and state byte for each. FileLoadBottleState reads exactly
	 * this sequence.
	 */
	static public void FileSaveBottleState()
	{
		Activity activity = CCDirector.sharedDirector().getActivity();
		FileOutputStream fos;
		
		try
		{
			// MODE_PRIVATE replaces any earlier bottle_info.sav instead of appending to it.
			fos = activity.openFileOutput("bottle_info.sav",activity.MODE_PRIVATE);
			try
			{
				DataOutputStream dos = new DataOutputStream(fos);
			
				dos.writeInt(listBottleItemInfo.size());

				
				// HashMap iteration order is unspecified, but the loader stores each record under
				// its saved key, so the order does not matter.
				Iterator it = listBottleItemInfo.keySet().iterator();
				while(it.hasNext())
				{
					int nIndex = (Integer)it.next();
					CBottleItemInfo info = listBottleItemInfo.get(nIndex);
					
					// Record layout: type byte, key int, state byte, then x, y and z floats, then
					// a score int only for type 1. Mission and stage are not written.
					dos.writeByte(info.m_byType);
					dos.writeInt(nIndex);
					dos.writeByte(info.m_byState);
					
					dos.writeFloat(info.m_fX);
					dos.writeFloat(info.m_fY);
					dos.writeFloat(info.m_fZ);
					
					if(info.m_byType==1)
					{
						COPItemInfo opinfo = (COPItemInfo)info;
						dos.writeInt(opinfo.m_nScore);
					}
				}
				
				dos.writeInt(listTrainingOPInfo.size());
				it = listTrainingOPInfo.keySet().iterator();
				
				while(it.hasNext())
				{
					int nIndex = (Integer)it.next();
					CTrainingOPInfo info = listTrainingOPInfo.get(nIndex);					
					
					dos.writeInt(nIndex);
					dos.writeByte(info.m_byState);
				}
			}
			catch (IOException e)
			{
				// Write errors are only printed; a partly written file stays on disk and the
				// caller gets no result.
				e.printStackTrace();
			}
			finally
			{
				// DataOutputStream keeps no buffer of its own, so closing the file stream is
				// enough to complete the file.
				try { fos.close(); } catch (IOException e) {}
			}
		}
		catch (FileNotFoundException e)
		{
		}
	}

	/**
	 * Returns true only after both sections are read in full. A missing file returns false and
	 * leaves the maps untouched. A read error, including end of file on a short file, returns
	 * false after any records already read have been put into the maps.
	 */
	static public boolean FileLoadBottleState()
	{
		Activity activity = CCDirector.sharedDirector().getActivity();
		FileInputStream fis;
		
		try
		{
			fis = activity.openFileInput("bottle_info.sav");
			
			try
			{
				DataInputStream dis = new DataInputStream(fis);
				int i,nIndex,nSize;
				byte byType,byState;
				float fX, fY, fZ;
				nSize = dis.readInt();
				
				for(i=0;i<nSize;i++)
				{
					byType = dis.readByte();	
					nIndex = dis.readInt();
					byState = dis.readByte();
					
					fX = dis.readFloat();
					fY = dis.readFloat();
					fZ = dis.readFloat();
										
					if(byType==0)
					{
						// The file holds no mission or stage, so restored items carry 0 for both.
						CStatItemInfo info = new CStatItemInfo(0,0,fX,fY,fZ);
						info.m_byState = byState;
						info.m_byType = byType;						
						
						
						listBottleItemInfo.put(nIndex, info);
					}
					else if(byType==1)
					{
						// The score is read only for type 1, matching the writer's branch.
						int nScore = dis.readInt();
						COPItemInfo info = new COPItemInfo(0,0,fX,fY,fZ,nScore);
						info.m_nScore = nScore;
						info.m_byType = byType;
						info.m_byState = byState;
						info.m_fX = fX;
						info.m_fY = fY;
						info.m_fZ = fZ;
						
						listBottleItemInfo.put(nIndex, info);
					}
				}	
				
				nSize = dis.readInt();
				for(i=0;i<nSize;i++)
				{
					nIndex = dis.readInt();	
					byState = dis.readByte();					
					CTrainingOPInfo info = new CTrainingOPInfo();
					info.m_byState = byState;
					listTrainingOPInfo.put(nIndex, info);
				}
				
				return true;
			}
			catch (IOException e)
			{
			}
			finally
			{
				try { fis.close(); } catch (IOException e) {}
			}
		}
		catch (FileNotFoundException e)
		{
		}
		
	    return false;

	}
	
	/**
	 * The player save file holds counters, status levels, mode byte and score, then seven
	 * owned-item groups, then stage states, then nMaxKillCount. Errors are handled the same way as
	 * in FileSaveBottleState.
	 */
	static public void FileSave()
	{
		Activity activity = CCDirector.sharedDirector().getActivity();
		FileOutputStream fos;
		
		try
		{
			fos = activity.openFileOutput("user_info.sav",activity.MODE_PRIVATE);
			try
			{
				DataOutputStream dos = new DataOutputStream(fos);
			
				// The order of fields here is the file format. FileLoad reads the same sequence,
				// so any change has to be made in both methods.
				dos.writeInt(nOneKillPoint);
				dos.writeInt(nStatPoint);
				////////////////////////////////////////
				dos.writeInt(nDelayLV);
				dos.writeInt(nFocusLV);
				dos.writeInt(nRecoveryLV);
				dos.writeInt(nWindLV);
				dos.writeInt(nRelexLV);
				dos.writeInt(nScaleLV);
				////////////////////////////////////////
				dos.writeByte(byOrMode);
				dos.writeInt(nScore);				 
				
				// Each owned-item group is a count, then an index and quantity per entry, then the
				// equipped index. Groups are written as rifles, scopes, gun barrels, gun stocks,
				// muzzles, magazines and bullets, which is not the order the maps are declared in.
				dos.writeInt(listHaveRifles.size());				
				Iterator it = listHaveRifles.keySet().iterator();				
				while(it.hasNext())
				{
					int nIndex = (Integer)it.next();
					dos.writeInt(listHaveRifles.get(nIndex).nIndex);
					dos.writeInt(listHaveRifles.get(nIndex).nQuntity);
				}
				dos.writeInt(nEquipedRifle);
				////////////////////////////////////////
				
				it = listHaveScopes.keySet().iterator();
				dos.writeInt(listHaveScopes.size());				
				while(it.hasNext())
				{
					int nIndex = (Integer)it.next();
					dos.writeInt(listHaveScopes.get(nIndex).nIndex);
					dos.writeInt(listHaveScopes.get(nIndex).nQuntity);
				}
				dos.writeInt(nEquipedScope);
				////////////////////////////////////////
				it = listHaveGunBarrels.keySet().iterator();
				dos.writeInt(listHaveGunBarrels.size());	
				while(it.hasNext())
				{
					int nIndex = (Integer)it.next();
					dos.writeInt(listHaveGunBarrels.get(nIndex).nIndex);
					dos.writeInt(listHaveGunBarrels.get(nIndex).nQuntity);
				}
				dos.writeInt(nEquipedGunBarrel);
				////////////////////////////////////////
				it = listHaveGunStocks.keySet().iterator();
				dos.writeInt(listHaveGunStocks.size());						
				while(it.hasNext())
				{
					int nIndex = (Integer)it.next();
					dos.writeInt(listHaveGunStocks.get(nIndex).nIndex);
					dos.writeInt(listHaveGunStocks.get(nIndex).nQuntity);
				}
				dos.writeInt(nEquipedGunStock);
				////////////////////////////////////////
				it = listHaveMuzzles.keySet().iterator();
				dos.writeInt(listHaveMuzzles.size());						
				while(it.hasNext())
				{
					int nIndex = (Integer)it.next();
					dos.writeInt(listHaveMuzzles.get(nIndex).nIndex);
					dos.writeInt(listHaveMuzzles.get(nIndex).nQuntity);
				}
				dos.writeInt(nEquipedMuzzle);
				////////////////////////////////////////
				it = listHaveMagazines.keySet().iterator();
				dos.writeInt(listHaveMagazines.size());	
				while(it.hasNext())
				{
					int nIndex = (Integer)it.next();
					dos.writeInt(listHaveMagazines.get(nIndex).nIndex);
					dos.writeInt(listHaveMagazines.get(nIndex).nQuntity);
				}
				dos.writeInt(nEquipedMagazine);
				////////////////////////////////////////
				it = listHaveBullets.keySet().iterator();
				dos.writeInt(listHaveBullets.size());						
				while(it.hasNext())
				{
					int nIndex = (Integer)it.next();
					dos.writeInt(listHaveBullets.get(nIndex).nIndex);
					dos.writeInt(listHaveBullets.get(nIndex).nQuntity);
				}
				dos.writeInt(nEquipedBullet);
				
				int i;
				
				// The stage counts are written explicitly, 5 then 16, and FileLoad uses them as
				// loop bounds; only nState is stored for each stage.
				dos.writeInt(5);
				for(i=0; i<5; i++) dos.writeInt(TrainingStageInfo[i].nState);
								
				dos.writeInt(16);
				for(i=0; i<16; i++) dos.writeInt(MissionStageInfo[i].nState);
				
				dos.writeInt(nMaxKillCount);
				
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try { fos.close(); } catch (IOException e) {}
			}
		}
		catch (FileNotFoundException e)
		{
		}
	}

	/**
	 * Reads user_info.sav in exactly the order FileSave writes it and returns true when every
	 * field has been read. A missing file or a read error returns false; fields already read keep
	 * their values unless the caller overwrites them.
	 */
	static public boolean FileLoad()
	{
		Activity activity = CCDirector.sharedDirector().getActivity();
		// Starts as null so the outer finally can tell whether openFileInput succeeded before it
		// closes the stream.
		FileInputStream fis = null;
		try
		{
			fis = activity.openFileInput("user_info.sav");
			try
			{
				DataInputStream dis = new DataInputStream(fis);
								
				nOneKillPoint = dis.readInt();				
				
				nStatPoint = dis.readInt();
				nDelayLV = dis.readInt();		
				nFocusLV = dis.readInt();		
				nRecoveryLV = dis.readInt();		
				nWindLV = dis.readInt();		
				nRelexLV = dis.readInt();		
				nScaleLV = dis.readInt();
				
				byOrMode = dis.readByte();
				nScore = dis.readInt();
				
				// Rifles
				int nSize = dis.readInt(), i;
				CHaveItemInfo info;
				for(i=0; i<nSize; i++)
				{										
					info = new CHaveItemInfo();
					
					info.nIndex = dis.readInt();					
					info.nQuntity = dis.readInt();						
					// Entries are put in file order, which keeps FileSave's ordering in the
					// LinkedHashMap; a repeated index replaces the earlier entry.
					listHaveRifles.put(info.nIndex , info);
				}
				nEquipedRifle = dis.readInt();

				// Scopes
				nSize = dis.readInt();
				for(i=0; i<nSize; i++)
				{
					info = new CHaveItemInfo();						
					
					info.nIndex = dis.readInt();
					info.nQuntity = dis.readInt();
					listHaveScopes.put(info.nIndex , info);
				}	
				nEquipedScope = dis.readInt();

				// GunBarrels
				nSize = dis.readInt();
				for(i=0; i<nSize; i++)
				{
					info = new CHaveItemInfo();	
					
					info.nIndex = dis.readInt();
					info.nQuntity =dis.readInt();
					
					listHaveGunBarrels.put(info.nIndex , info);
				}		
				nEquipedGunBarrel = dis.readInt();

				// GunStocks
				nSize = dis.readInt();
				for(i=0; i<nSize; i++)
				{
					info = new CHaveItemInfo();	
					
					info.nIndex = dis.readInt();
					info.nQuntity =dis.readInt();
					
					listHaveGunStocks.put(info.nIndex , info);
				}
				nEquipedGunStock = dis.readInt();
				
				// Muzzles
				nSize = dis.readInt();
				for(i=0; i<nSize; i++)
				{
					info = new CHaveItemInfo();	
					
					info.nIndex = dis.readInt();
					info.nQuntity =dis.readInt();
					
					listHaveMuzzles.put(info.nIndex , info);
				}
				nEquipedMuzzle = dis.readInt();
				
				// Magazines
				nSize = dis.readInt();
				for(i=0; i<nSize; i++)
				{
					info = new CHaveItemInfo();	
					
					info.nIndex = dis.readInt();
					info.nQuntity =dis.readInt();
					
					listHaveMagazines.put(info.nIndex , info);
				}
				nEquipedMagazine = dis.readInt();
				
				// Bullets
				nSize = dis.readInt();
				for(i=0; i<nSize; i++)
				{
					info = new CHaveItemInfo();	
					
					info.nIndex = dis.readInt();
					info.nQuntity =dis.readInt();
					
					listHaveBullets.put(info.nIndex , info);
				}
				nEquipedBullet = dis.readInt();
								
				nSize = dis.readInt();
				// The stored count bounds the loop and indexes the fixed arrays, so it must not
				// exceed 5 here or 16 below; FileSave always writes exactly those values.
				for ( i=0; i < nSize; i++ ) TrainingStageInfo[i].nState = dis.readInt();
				
				nSize = dis.readInt();
				for ( i=0; i < nSize; i++ ) MissionStageInfo[i].nState = dis.readInt();
				
				nMaxKillCount = dis.readInt();
		   

				// Returning from inside the try still runs the outer finally, which closes the
				// stream.
				return true;
			} 
			catch (IOException e)
			{				
			}			    
		}
		catch (FileNotFoundException e1)
		{
		}
		finally
		{
			try { if(fis!=null) fis.close(); } catch (IOException e) {}
		}
		// Reached on a missing file or a read error; the constructor then resets the fields and
		// writes a new save.
		return false;
	}
}
