package qualeren.jun.sniper;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {
	CStage 							stage = null;
	List<CPerson> 					listPerson = new LinkedList<CPerson>();
	GameLayer 						layerThis;

	SpriteManager.STSpriteData 		PersonSpriteData;
	SpriteManager.STSpriteData 		PersonManSpriteData;
	
	// 배경
	boolean bNightMode = false;
	CJunImage_2Pieces m_BG;
	
	/**
	 * Stage table loaded from a binary file. Each record is three shorts (sub-stage, map number,
	 * time), then eight ints for the encounter nodes, then one short for wind, read in exactly
	 * that order. The file layout must match or every later field shifts.
	 */
	class CStageState
	{
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		
		public CStageState(String strPath)
		{
			// The Filemanager reads take no offset argument, so they advance a cursor inside
			// Filemanager. InitOffset must run after getdata and before the first getInt, or
			// reading starts wherever the last file left off.
			byte[] byData = Filemanager.getdata(strPath);
			Filemanager.InitOffset();
			// The leading int is the record count. Zero leaves listStageNodes empty, and the
			// size()-1 lookups in Stage7_10 and Stage9_10 would then throw.
			int nLength = Filemanager.getInt(byData);
			
			for(int i = 0 ; i < nLength ; i++) {
				int nSubStage = Filemanager.getShort(byData);
				int nMapNum = Filemanager.getShort(byData);
				int nTime = Filemanager.getShort(byData);
				
				CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
				for(int nEnCount = 0 ; nEnCount < 8 ; nEnCount++) {
					int nEnNode = Filemanager.getInt(byData);
					nodes[nEnCount] = new CStageState_EncounterNode(nEnNode);
				}
				int nWind = Filemanager.getShort(byData);
				listStageNodes.add(new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWind));
			}
		}
	}

	/**
	 * Base creater with no-op defaults. NextCreater returning null ends a chain, and isAllKill
	 * here never reports completion.
	 */
	class CMonsterCreater
	{
		int nCreateTimeCount = 0;
		float[] fCreateTimes = new float[8];
		
		public CMonsterCreater() {
		}
		
		public void CreateMonster(int nNum) {
			return;
		}

		public boolean isAllKill()
		{
			return false;
		}
		
		public CMonsterCreater NextCreater() {			
			return null;
		}
		
		public void onSaveInstanceState(Bundle outState) {
			return;
		}
		
		public void RestoreSavedInstanceState(Bundle inState) {
			return;
		}

		public void Release() {
		}
	}
	
	/**
	 * Each stage is a chain of creaters. Every NextCreater calls Release on itself first and then
	 * builds the next link. The constructor argument counts up by one along the chain, from 0x00
	 * for the _1 links to 0x0A for the _11 links.
	 */
	class CMonsterCreater_Stage7_2 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_2(CStageState state) {
			super(state, (int)0x01);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_3(m_state);
		}
	
	}
	class CMonsterCreater_Stage7_3 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_3(CStageState state) {
			super(state, (int)0x02);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_4(m_state);
		}
	
	}
	class CMonsterCreater_Stage7_4 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_4(CStageState state) {
			super(state, (int)0x03);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_5(m_state);
		}
	
	}
	class CMonsterCreater_Stage7_5 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_5(CStageState state) {
			super(state, (int)0x04);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			// Night mode switches on at the step from _5 to _6. Stages 8 and 9 do the same.
			layerThis.bNightMode = true;
			
			return new CMonsterCreater_Stage7_6(m_state);
		}
	
	}
	class CMonsterCreater_Stage7_6 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_6(CStageState state) {
			super(state, (int)0x05);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_7(m_state);
		}
	
	}
	class CMonsterCreater_Stage7_7 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_7(CStageState state) {
			super(state, (int)0x06);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_8(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage7_8 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_8(CStageState state) {
			super(state, (int)0x07);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_9(m_state);
		}
	
	}
	class CMonsterCreater_Stage7_9 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_9(CStageState state) {
			super(state, (int)0x08);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage7_10(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage7_10 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_10(CStageState state) {
			super(state, (int)0x09);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			// Needs at least three people already in listPerson, or get(2) throws.
			listPerson.get(2).SetHelp(0.5f);

			CPerson person = new CPerson(PersonManSpriteData, 
					(float)384,
					GameLayer.this.height - 166.0f,
					-600.0f, 0, 1);
			person.SetFlip();
			person.SetHelp(1.0f);
			listPerson.add(person);
			
			// Old enemy sprite data is released before the last sub-stage's data is loaded, so the
			// final creater draws from the last record in listStageNodes.
			ReleaseAllEnemyData();
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));
			
			return new CMonsterCreater_Stage7_11(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage7_11 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_11(CStageState state) {
			super(state, (int)0x0A);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();

			// Marks this mission as cleared (2). The next one is raised from 0 to 1 only, so
			// replaying never lowers a state that is already further along.
			if(UserInfo.MissionStageInfo[6].nState != 2) {
				UserInfo.MissionStageInfo[6].nState = 2;
				if(UserInfo.MissionStageInfo[7].nState == 0)
					UserInfo.MissionStageInfo[7].nState = 1;
			}
			
			return null;
		}
	
	}
	
	class CMonsterCreater_Stage8_2 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_2(CStageState state) {
			super(state, (int)0x01);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_3(m_state);
		}
	}
	class CMonsterCreater_Stage8_3 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_3(CStageState state) {
			super(state, (int)0x02);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_4(m_state);
		}
	
	}
	class CMonsterCreater_Stage8_4 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_4(CStageState state) {
			super(state, (int)0x03);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_5(m_state);
		}
	
	}
	class CMonsterCreater_Stage8_5 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_5(CStageState state) {
			super(state, (int)0x04);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			layerThis.bNightMode = true;
			
			return new CMonsterCreater_Stage8_6(m_state);
		}
	
	}
	class CMonsterCreater_Stage8_6 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_6(CStageState state) {
			super(state, (int)0x05);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_7(m_state);
		}
	
	}
	class CMonsterCreater_Stage8_7 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_7(CStageState state) {
			super(state, (int)0x06);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_8(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage8_8 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_8(CStageState state) {
			super(state, (int)0x07);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_9(m_state);
		}
	
	}
	class CMonsterCreater_Stage8_9 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_9(CStageState state) {
			super(state, (int)0x08);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_10(m_state);
		}
	
	}

	class CMonsterCreater_Stage8_10 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_10(CStageState state) {
			super(state, (int)0x09);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage8_11(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage8_11 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_11(CStageState state) {
			super(state, (int)0x0A);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			if(UserInfo.MissionStageInfo[7].nState != 2) {
				UserInfo.MissionStageInfo[7].nState = 2;
				if(UserInfo.MissionStageInfo[8].nState == 0)
					UserInfo.MissionStageInfo[8].nState = 1;
			}
			
			return null;
		}
	
	}
	
	class CMonsterCreater_Stage8_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage8_1(CStageState state) {
			super(state, (int)0x00);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			// Places three people on the first three stage targets (x, y from ptTarget, z from
			// ptPos). Stage must provide at least three of each. The SetHelp values step up 0.5,
			// 1.0, 1.5 per person.
			CPerson person = new CPerson(PersonSpriteData, 
					stage.ptTarget[0].x,
					stage.ptTarget[0].y,
					stage.ptPos[0].z,
					1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			
			person = new CPerson(PersonManSpriteData, 
					stage.ptTarget[1].x,
					stage.ptTarget[1].y,
					stage.ptPos[1].z,
					0, 1);
			person.SetHelp(1.0f);
			listPerson.add(person);
			
			person = new CPerson(PersonSpriteData, 
					stage.ptTarget[2].x,
					stage.ptTarget[2].y,
					stage.ptPos[2].z,
					1, 0);
			person.SetHelp(1.5f);
			listPerson.add(person);
			
			return new CMonsterCreater_Stage8_2(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage9_2 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_2(CStageState state) {
			super(state, (int)0x01);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_3(m_state);
		}
	}
	class CMonsterCreater_Stage9_3 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_3(CStageState state) {
			super(state, (int)0x02);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_4(m_state);
		}
	
	}
	class CMonsterCreater_Stage9_4 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_4(CStageState state) {
			super(state, (int)0x03);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_5(m_state);
		}
	
	}
	class CMonsterCreater_Stage9_5 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_5(CStageState state) {
			super(state, (int)0x04);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			layerThis.bNightMode = true;
			
			return new CMonsterCreater_Stage9_6(m_state);
		}
	
	}
	class CMonsterCreater_Stage9_6 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_6(CStageState state) {
			super(state, (int)0x05);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_7(m_state);
		}
	
	}
	class CMonsterCreater_Stage9_7 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_7(CStageState state) {
			super(state, (int)0x06);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_8(m_state);
		}
	
	}
	
	class CMonsterCreater_Stage9_8 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_8(CStageState state) {
			super(state, (int)0x07);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_9(m_state);
		}
	
	}
	class CMonsterCreater_Stage9_9 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_9(CStageState state) {
			super(state, (int)0x08);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage9_10(m_state);
		}
	
	}

	class CMonsterCreater_Stage9_10 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_10(CStageState state) {
			super(state, (int)0x09);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			ReleaseAllEnemyData();
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));
			
			return new CMonsterCreater_Stage9_11(m_state);
		}
	}
	
	class CMonsterCreater_Stage9_11 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_11(CStageState state) {
			super(state, (int)0x0A);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			if(UserInfo.MissionStageInfo[8].nState != 2) {
				UserInfo.MissionStageInfo[8].nState = 2;
				if(UserInfo.MissionStageInfo[9].nState == 0)
					UserInfo.MissionStageInfo[9].nState = 1;
			}
			
			return null;
		}
	
	}
	
	class CMonsterCreater_Stage9_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage9_1(CStageState state) {
			super(state, (int)0x00);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			// Four people here. Only the second uses a stage target (index 7), so ptTarget needs
			// at least eight entries. The others sit at fixed x with y measured down from the
			// layer height.
			CPerson person = new CPerson(PersonSpriteData, 
					512.0f,
					GameLayer.this.height - 40.0f,
					-700.0f,
					1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			
			person = new CPerson(PersonManSpriteData, 
					stage.ptTarget[7].x,
					stage.ptTarget[7].y,
					-600.0f,
					1, 1);
			person.SetHelp(1.5f);
			listPerson.add(person);
			
			person = new CPerson(PersonSpriteData, 
					702.0f,
					GameLayer.this.height - 208.0f,
					-600.0f,
					1, 0);
			person.SetHelp(2.0f);
			listPerson.add(person);
			
			person = new CPerson(PersonSpriteData, 
					111.0f,
					GameLayer.this.height - 168.0f,
					-600.0f,
					1, 0);
			person.SetHelp(2.5f);
			listPerson.add(person);
			
			return new CMonsterCreater_Stage9_2(m_state);
		}
	
	}

	class COneKillMarkEffect extends CJunFontEffect
	{
		public COneKillMarkEffect(SpriteManager.STSpriteData SpriteData, float fX, float fY) {
			super(SpriteData, fX, fY);
		}

		@Override
		public boolean FrameMove(float fElapsedTime) {
			
			// Sets both alphas to the same 0.7 so the fade starts from the original value. Both
			// callbacks are scheduled every 0.05 s.
			if(nFrameCount == 1) {
				layerThis.m_fOrgWhiteOutAlpha = 0.7f;
				layerThis.m_fWhiteOutAlpha = 0.7f;
				layerThis.schedule("KillWhiteOut", 0.05f);
				
				layerThis.schedule("FrameMoveWhiteOut", 0.05f);
			}
			
			return super.FrameMove(fElapsedTime);
		}
	}
	class COPCrashEffect extends CJunLayer.CBottleCrashEffect
	{
		int m_nCiphers = 0;
		float m_fOffX;
		float m_fTime = 0.0f;
		
		CCSprite sprOPIcon;
		CCSprite sprOPX;
		CCLabelAtlas lblaNum;
		
		public COPCrashEffect(float fX, float fY) {
			super();
			// Atlas glyphs are 12x15 pixels, starting at '0'.
			lblaNum = CCLabelAtlas.label("0", "sorce/menu/Font_OnekillPoint.png", 12, 15,'0');
			lblaNum.setAnchorPoint(0, 0.5f);
			
			sprOPIcon = CCSprite.sprite("sorce/OP_image.png");
			sprOPIcon.setAnchorPoint(1.0f, 0.5f);
			// Icon is the 23x29 area at the image origin. The "x" mark below is the 9x11 area just
			// right of it, at x=23.
			sprOPIcon.setTextureRect(0, 0, 23, 29, Boolean.valueOf(false));
			
			sprOPX = CCSprite.sprite("sorce/OP_image.png");
			sprOPX.setAnchorPoint(1.0f, 0.5f);
			sprOPX.setTextureRect(23, 0, 9, 11, Boolean.valueOf(false));
			
			m_nCiphers = 0;
			
			m_PosXY.x = fX;
			m_PosXY.y = fY;
			
			// One second of life. Opacity falls linearly: with 0.5 s left, 255*0.5 gives 127.
			m_fTime = 1.0f;
		}

		@Override
		public boolean FrameMove(float fElapsedTime) {
			// Returns false once the time is spent. Time is clamped at 0 so no negative opacity is
			// set.
			m_fTime -= fElapsedTime;
			if(m_fTime <= 0) {
				m_fTime = 0.0f;
				return false;
			}
			
			lblaNum.setOpacity((int)(255*m_fTime));
			sprOPIcon.setOpacity((int)(255*m_fTime));
			sprOPX.setOpacity((int)(255*m_fTime));
			
			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CJunImage_2Pieces BG = layerThis.m_BG;
			
			//Aim X Offset
			CGPoint v = aimLayer.getPosition();
			// Scales about the aim point. At scale 1 the offset is zero. At scale 2 with aim x=400
			// and no scroll, a point at x=400 stays at 800-400=400, while x=300 draws at 200.
			float fAimOffX = v.x * (fScale-1);
			float fAimOffY = v.y * (fScale-1);

			float fDrawX = m_PosXY.x * fScale - fAimOffX + BG.m_fOrgScrollX * fScale;
			float fDrawY = m_PosXY.y * fScale - fAimOffY + BG.m_fOrgScrollY * fScale;
			
			lblaNum.setPosition(fDrawX, fDrawY + (6 * fScale));
			lblaNum.visit(gl);
			
			sprOPIcon.setPosition(fDrawX - (1.375f* fScale), fDrawY + (6.625f * fScale));
			sprOPIcon.visit(gl);
			
			sprOPX.setPosition(fDrawX, fDrawY + (6  * fScale));
			sprOPX.visit(gl);
		}
		
		@Override
		void SetNum(int nNum) {
			// Centre offset for the digit width. With 3 digits: (36+149+0.625)/2 = 92.8125, so
			// m_fOffX = -56.1875.
			m_nCiphers = CJunMath.GetCiphers(nNum);
			lblaNum.setString(nNum+"");
			
			float fHarf = ((12.0f * m_nCiphers) + 149.0f + 0.625f)/2;
			m_fOffX = fHarf - 149.0f;
		}
	}
	class COPItem extends CBottleItem
	{
		int m_nScore = 0;

		
		public COPItem(SpriteManager.STSpriteData SpriteData, float fX, float fY, float fZ, int nID, int nSocre)
		{
			super(SpriteData, fX, fY, fZ, nID);
			nSelectedAni = 0;
			m_nScore = nSocre;
		}

		@Override
		boolean FrameMove(float fElapsedTime) {
			
			// Animation 0 loops. When animation 1 (the break) plays to its end, the item spawns
			// its crash effect once and returns false.
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if(nSelectedAni == 1) {
					CBottleCrashEffect pEffect = new COPCrashEffect(m_PosXY.x, m_PosXY.y);
					
					// The score shown comes from the UserInfo entry at m_nID, not from m_nScore.
					// That entry must be a COPItemInfo or the cast throws.
					UserInfo.COPItemInfo statitem = (UserInfo.COPItemInfo) UserInfo.listBottleItemInfo.get(m_nID);
					pEffect.SetNum(statitem.m_nScore);

					listBottleCrash.add(pEffect);

					return false;
				}else
					nFrameCount = 0;
			}
			
			return true;
		}

		@Override
		void Hit(float fDamage) {

			// Only the first hit counts. Later hits while animation 1 plays are ignored.
			if(nSelectedAni == 0) {
				nSelectedAni = 1;
				
				UserInfo.COPItemInfo statitem = (UserInfo.COPItemInfo) UserInfo.listBottleItemInfo.get(m_nID);
				// State 3 is written to the shared item info, so it outlives this sprite.
				statitem.m_byState = 3;
				
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_grassbreak, fVolume, fVolume, 0, 0, 1.0f);
				nFrameCount = 0;
			}
		}
		
	}
	
	class COutMarkEffect extends CJunFontEffect
	{
		public COutMarkEffect(SpriteManager.STSpriteData SpriteData, float fX, float fY) {
			super(SpriteData, fX, fY);
		}
	}
	
	/**
	 * Operation mode picker. It opens on the stored UserInfo.byOrMode and draws and takes touches
	 * only while active.
	 */
	class COrgSetup extends CJunAniSprite
	{
		boolean m_bActive = false;
		
		public COrgSetup(SpriteManager.STSpriteData SpriteData, float fX, float fY) {
			super(SpriteData, fX, fY);
			nSelectedAni = UserInfo.byOrMode;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			if(m_bActive) {
				super.visit(gl, fScale);
			}
		}

		void SetToucheBegin(MotionEvent event) {
			if(m_bActive) {
				float fX = event.getX() * UserInfo.fScreenWidthScale;
				// Touch y grows downward while layer y grows upward, so y is flipped against the
				// layer height. The mode row lies between height-298 and height-159. Touches in
				// the gaps between its three x ranges change nothing.
				float fY = GameLayer.this.height - (event.getY() * UserInfo.fScreenHeightScale);

				// Mode selection row
				if(fY > GameLayer.this.height - 298 && fY < GameLayer.this.height - 159) {
					if(fX > 158 && fX < 330) {
						nSelectedAni = 0;
					}
					else if(fX > 346 && fX < 455) {
						nSelectedAni = 1;
					}
					else if(fX > 471 && fX < 581) {
						nSelectedAni = 2;
					}
				}
				
				// OK
				if(fX > 360 && fX < 445 && fY > GameLayer.this.height - 350 && fY < GameLayer.this.height - 310) {
					// The OK area (height-350 to height-310) does not overlap the mode row, so a
					// single touch either picks a mode or confirms. Only confirming writes
					// byOrMode and closes the picker. Closing through SetActive instead keeps the
					// unconfirmed pick in nSelectedAni.
					switch(nSelectedAni) {
					case 0:
						UserInfo.byOrMode = 0;
						break;
					case 1:
						UserInfo.byOrMode = 1;
						break;					
					case 2:
						UserInfo.byOrMode = 2;
						break;
					}
					
					m_bActive = false;
				}
			}
			
		}

		/**
		 * Toggles: each call flips visibility.
		 */
		void SetActive() {
			if(m_bActive)
				m_bActive = false;
			else {
				m_bActive = true;
			}
		}
	}
	
}
