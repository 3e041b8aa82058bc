/*
 * Runs the sniper game scene: it keeps the current stage, the list of people on screen with their
 * sprite data, and the background. It reads stage layouts from a binary file into sub-stage nodes.
 * Monster creators chain stage phases: each NextCreater call tears down its phase, adjusts people
 * and enemy sprites, and returns the creator for the following phase. Effect classes hook into the
 * frame loop, and one of them starts a white flash on the layer.
 */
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
	
	class CStageState
	{
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		
		/**
		 * Reads a count, then for each sub-stage three shorts (sub-stage, map, time), eight int
		 * encounter values and a short wind value; for example, a count of 2 yields two nodes from
		 * 2 × 12 reads.
		 */
		public CStageState(String strPath)
		{
			byte[] byData = Filemanager.getdata(strPath);
			// The getters take no position argument, so the reader's offset is reset here before
			// the count is read.
			Filemanager.InitOffset();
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
	
	class CMonsterCreater_Stage7_10 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_10(CStageState state) {
			super(state, (int)0x09);
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			// Needs at least three people already in listPerson, otherwise get(2) throws.
			listPerson.get(2).SetHelp(0.5f);

			CPerson person = new CPerson(PersonManSpriteData, 
					(float)384,
					GameLayer.this.height - 166.0f,
					-600.0f, 0, 1);
			person.SetFlip();
			person.SetHelp(1.0f);
			listPerson.add(person);
			
			ReleaseAllEnemyData();
			// Enemy sprites are rebuilt from the last sub-stage node, so the state must hold at
			// least one node.
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));
			
			return new CMonsterCreater_Stage7_11(m_state);
		}
	
	}

	class COneKillMarkEffect extends CJunFontEffect
	{
		public COneKillMarkEffect(SpriteManager.STSpriteData SpriteData, float fX, float fY) {
			super(SpriteData, fX, fY);
		}

		@Override
		public boolean FrameMove(float fElapsedTime) {
			
			// Only the first frame starts the flash: both alphas are set to 0.7 and the two
			// callbacks are scheduled every 0.05 seconds.
			if(nFrameCount == 1) {
				layerThis.m_fOrgWhiteOutAlpha = 0.7f;
				layerThis.m_fWhiteOutAlpha = 0.7f;
				layerThis.schedule("KillWhiteOut", 0.05f);
				
				layerThis.schedule("FrameMoveWhiteOut", 0.05f);
			}
			
			return super.FrameMove(fElapsedTime);
		}
	}
	
	class COutMarkEffect extends CJunFontEffect
	{
		public COutMarkEffect(SpriteManager.STSpriteData SpriteData, float fX, float fY) {
			super(SpriteData, fX, fY);
		}
	}
	
}
