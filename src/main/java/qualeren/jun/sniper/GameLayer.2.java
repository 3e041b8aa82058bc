/*
 * Holds the state of the game layer: a static handle to the layer, SoundPool sound ids, counters
 * and scores, font-effect managers, sprite data and the aim layer. It also defines a combo mark
 * effect whose position follows a zoom centred on the aim layer's position and is shifted by the
 * background's scroll.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;

import com.qualeren.ghostsniper1.R;
import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class GameLayer
	extends	CJunLayer
{
	/**
	 * Shared static handle to a GameLayer. It is null until an instance is stored in it.
	 */
	static public GameLayer	m_gamelayer 					= null;

    MediaPlayer m_mp;
    
    /**
     * Seven slots for shot sound ids.
     */
    int	sound_shoot[] 							= new int[7];
    int	sound_reload;
    int	sound_jombiscream;
    int	sound_jombidead;
    int	sound_jombihit;
    int	sound_bound;
    int sound_gameover;
    int	sound_pointup;
    int	sound_success;
    int sound_shootafter;
    int sound_missionstart;
    int sound_scream_man;
    int sound_scream_woman;
    int sound_grassbreak;
    int sound_exp;

	SoundPool sound_pool;

	boolean	bShootDelay 							= false;
	float	fNightOpacity							= 0.f;
	boolean bNightMode								= false;
	
	int		nSceneMode; // 0:평온모드 1:파도전, 2:보스전
	
	int		nEasyOP							= 0;
	int		nNormalOP						= 0;
	int		nHardOP							= 0;
	int		nExtremeOP						= 0;
	int		nEasyScore						= 0;
	int		nNormalScore					= 0;
	int		nHardScore						= 0;
	int		nExtremeScore					= 0;

	SpriteManager.STSpriteData SetupOrgData;
	COrgSetup						setupOrg						= null;


	/**
	 * Each manager serves one on-screen message, such as a one-shot kill, a miss or a reload.
	 */
	CJunMemoryManager dmOneKill 			= new CJunMemoryManager();
	CJunMemoryManager dmGood 				= new CJunMemoryManager();
	CJunMemoryManager dmOut 				= new CJunMemoryManager();
	CJunMemoryManager dmMiss 				= new CJunMemoryManager();
	CJunMemoryManager dmCombo 				= new CJunMemoryManager();
	CJunMemoryManager dmComboB				= new CJunMemoryManager();
	CJunMemoryManager dmReload 				= new CJunMemoryManager();
	CJunMemoryManager dmHelp 				= new CJunMemoryManager();
	
	
	CMissionTitleEffect m_missionTitle;
	SpriteManager.STSpriteData MissionTitleData;

	ComboCounter	m_comboCounter					= new ComboCounter();
	CStage			stage							= null;
	int				m_nStage						= 0;
	boolean			bInited							= false;
	int				m_nMaxKillCount					= 0;

	SpriteManager.STSpriteData OneKillSpriteData;
	SpriteManager.STSpriteData ComboSpriteData;
	SpriteManager.STSpriteData GoodSpriteData;
	SpriteManager.STSpriteData MissSpriteData;
	SpriteManager.STSpriteData ComboBSpriteData;
	SpriteManager.STSpriteData ReloadSpriteData;
	SpriteManager.STSpriteData HelpSpriteData;
	SpriteManager.STSpriteData OutSpriteData;

	AimLayer				aimLayer;
	CJunLayer.CMagazine		magazine;

	CFailedEffect m_failed;
	CResult		  m_result;

    class	CComboBMarkEffect
    	extends	CJunFontEffect
    {
		public CComboBMarkEffect(SpriteManager.STSpriteData data, float fX, float fY) {
			super(data, fX, fY);
		}

		@Override
		void visit(GL10 gl, float fScale)
		{
			float	fOffX, fOffY;

			// Fetches the node for the current animation and frame.
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Scales the position about the aim layer's position, so that point stays fixed. With
			// aim x = 100 and fScale = 1.5, fOffX = 50, and x = 100 maps to 150 - 50 = 100.
			fOffX		= aimLayer.getPosition().x * (fScale - 1.0f);
			fOffY		= aimLayer.getPosition().y * (fScale - 1.0f);

			// With no node, positioning is skipped, but super.visit still runs.
			if(node != null)
			{
				node.setPosition(m_PosXY.x * (fScale) - fOffX + layerThis.m_BG.m_fOrgScrollX * fScale, 
							m_PosXY.y * (fScale) - fOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
				// Only the position follows fScale. The size is reset to 2 on each visit.
				node.setScale(2.f);
			}

			super.visit(gl, fScale);

		}
	}
}
