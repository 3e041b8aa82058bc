/*
 * Builds and runs the game's main menu as one cocos2d layer drawn in an 800x480 design space. Four
 * tab sprites on the left choose one of four sub-menus: training stages, mission stages, an item
 * shop, and a room with equipment and status pages. The layer forwards touches, per-frame updates
 * and drawing to whichever sub-menu is active, and touch coordinates are scaled by UserInfo's
 * screen factors and flipped so y grows upward before any hit test. Sub-menus read and change the
 * static UserInfo state and post messages to the hosting ZombieVSSniperActivity's handlers. Create
 * must run before use; picking a stage schedules GameStart or TraningStart, which tear down the
 * menu's sprites, textures and sound and swap in a new scene, so the next Create runs Init again.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.qualeren.ghostsniper1.R;

import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import org.cocos2d.utils.BufferProvider;

/**
 * Singleton layer. The private constructor is reached only through Create, which keeps one
 * instance in m_menulayer and re-runs Init on every call.
 */
public class MenuLayer extends CCLayer
{
	private static MenuLayer m_menulayer = null;
	/**
	 * Set when a stage icon is tapped. While true, visit dims the whole screen with m_ReadyFillter
	 * during the 0.1 s before the scheduled start method runs.
	 */
	boolean bReady = false;
	CCSprite[] m_sprButtons = new CCSprite[4];
	CSubMenu m_activeSubMenu;
	/**
	 * Stays 0 until the first FrameMove. While it is 0, visit sets only a clear color and draws
	 * nothing, so the menu appears once updates have started.
	 */
	int nSceneMode = 0;
	CCSprite m_sprVibeState = null;
	CCSprite m_sprSoundState = null;
	
	/**
	 * False until the first drawn frame. visit uses it to start the looping menu music once, and
	 * ResumeSound clears it when it recreates the player so the music restarts.
	 */
	boolean bVisited = false;
	
	AudioManager m_audioManager;
	MediaPlayer m_mp;
	SoundPool sound_pool;
	/**
	 * Sound ids returned by SoundPool.load. They belong to the pool that produced them, so every
	 * place that recreates sound_pool reloads both.
	 */
	int sound_button,sound_cardspin;
	
	/**
	 * Makes repeat Init calls no-ops. GameStart and TraningStart reset it because they release
	 * everything Init builds.
	 */
	boolean m_bInited = false;
	long m_nGold = 0;
	
	/**
	 * Design-space size, set to 800x480 in the constructor. Sub-menu positions are written as
	 * height minus a distance from the top, so these must be set before any sub-menu that reads
	 * them is built.
	 */
	float width, height;

	CCColorLayer m_ReadyFillter;
	
	/**
	 * The tab sprite drawn as highlighted. Init uses it to reselect the matching sub-menu after a
	 * rebuild.
	 */
	CCSprite m_sprActiveButton;
	
	/**
	 * Lets the inner sub-menus call schedule on this layer by method name.
	 */
	MenuLayer thisLayer;
	
	CCLabelAtlas lblaOP;
	
	CGoldUI goldUI;
	
	/**
	 * Base for the four sub-menus. Every hook is a no-op, so subclasses override only what they
	 * need, and isInArea gives them the shared content rectangle.
	 */
	class CSubMenu
	{
		void Release()
		{
			
		}
		void visit(GL10 gl)
		{
			
		}
		void SetTouchBegin(MotionEvent event)
		{
			
		}
		void SetTouchMove(MotionEvent event)
		{
			
		}
		void SetTouchEnd(MotionEvent event)
		{
			
		}
		/**
		 * Takes screen-style coordinates (y measured from the top) already scaled to the design
		 * space, and flips y before testing. With height 480 the box is x 259..800 and y 26..401,
		 * the same 541x375 rectangle the mask layers cover. Points on the edges count as inside.
		 */
		boolean isInArea(float x, float y)
		{
			float fWidth = 541.f;
			float fHeight = 375.f;
			float fPosX = 259.f;
			float fPosY = height - 454.f;
			y = height - y;
			if(x < fPosX || x > fPosX + fWidth)
			{
				return false;
			}
			if(y < fPosY || y > fPosY + fHeight)
			{
				return false;
			}
			return true;
		}
		void onRestoreInstanceState(Bundle outState)
		{
			
		}
		void onSaveInstanceState(Bundle outState)
		{
			
		}
		void FrameMove(float fElapsedTime)
		{
			
		}
	}
	
	CTrainingSelect m_trainingSelect;
	/**
	 * Vertical list of five training stage icons, clipped to the content rectangle and scrolled by
	 * dragging. A tap that is not a drag, on an unlocked icon, starts that stage.
	 */
	class CTrainingSelect extends CSubMenu
	{
		CCSprite sprScrollBar;
		CCSprite sprScroll;
		CCColorLayer mask;
		CCSprite sprSuccesedMark;
		
		/**
		 * fOrgScrollY is the last touch y, used as the drag anchor. fScrollY is how far the list
		 * is pushed up, kept between 0 and the list's overflow height.
		 */
		float fOrgScrollY = 0.f;
		float fScrollY = 0.f;
		boolean m_bTouched = false;
		List<CTrainingIcon> listIcon = new LinkedList<CTrainingIcon>();
		public CTrainingSelect()
		{
			
		}
		
		boolean bInited = false;
		/**
		 * Safe to call repeatedly, because bInited makes later calls no-ops until Release. The
		 * order of listIcon must match the UserInfo.TrainingStageInfo indexes, since the state
		 * loop here and visit both index by position.
		 */
		void Init()
		{
			if(bInited) return;
			mask = CCColorLayer.node(ccColor4B.ccc4(0xff, 0xff, 0xff, 0xff), 541, 375);
			mask.setPosition(259, height - 454);
			
			listIcon.add(new CTrainingIcon("sorce/menu/menu_training_1_on.png", "sorce/menu/menu_training_1_on.png"));
			listIcon.add(new CTrainingIcon("sorce/menu/menu_training_2_on.png", "sorce/menu/menu_training_2_off.png"));
			listIcon.add(new CTrainingIcon("sorce/menu/menu_training_3_on.png", "sorce/menu/menu_training_3_off.png"));
			listIcon.add(new CTrainingIcon("sorce/menu/menu_training_4_on.png", "sorce/menu/menu_training_4_off.png"));
			listIcon.add(new CTrainingIcon("sorce/menu/menu_training_5_on.png", "sorce/menu/menu_training_5_off.png"));
			
			sprScrollBar = CCSprite.sprite("sorce/menu/menu_scrollBar.png");
			sprScrollBar.setPosition(787, height - 265);
			sprScroll = CCSprite.sprite("sorce/menu/menu_scroll.png");
			sprSuccesedMark = CCSprite.sprite("sorce/menu/menu_success.png");
			
			for(int i = 0; i < 5; i++)
			{
				// Locked stages show the off sprite and ignore taps. Any other state shows the on
				// sprite, and cleared stages are also flagged as succeeded.
				if(UserInfo.TrainingStageInfo[i].nState == UserInfo.CStageInfo.StageState_Locked)
				{
					listIcon.get(i).bOnOff = false;
				}
				else
				{
					if(UserInfo.TrainingStageInfo[i].nState == UserInfo.CStageInfo.StageState_Cleared)
					{
						listIcon.get(i). bSuccesed = true;
					}
					listIcon.get(i). bOnOff = true;
				}
			}
			bInited = true;
		}
		/**
		 * Drops sprite references and evicts their textures from the shared cache so the next Init
		 * reloads them. Clearing listIcon matters because Init appends to it and would otherwise
		 * grow the list to ten rows.
		 */
		@Override
		void Release()
		{
			if(!bInited) return;
			mask = null;
			listIcon.clear();
			
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_1_on.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_2_on.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_3_on.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_4_on.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_5_on.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_1_off.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_2_off.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_3_off.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_4_off.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_5_off.png");
			
			sprScrollBar = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_scrollBar.png");
			sprScroll = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_scroll.png");
			sprSuccesedMark = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_success.png");
			
			super.Release();
			bInited = false;
		}
		@Override
		void visit(GL10 gl)
		{
			// Stencil clipping. With GL_NEVER the mask layer draws no color but increments the
			// stencil under it. The icons are then drawn only where the stencil is nonzero, so
			// rows scrolled outside the 541x375 rectangle are cut off. This depends on
			// MenuLayer.visit clearing the stencil every frame.
			gl.glEnable(gl.GL_STENCIL_TEST);
			gl.glStencilFunc(gl.GL_NEVER, 1, 1);
			gl.glStencilOp(gl.GL_INCR, gl.GL_INCR, gl.GL_INCR);
			
			if(mask != null)
			{
				mask.visit(gl);
			}
			
			gl.glStencilFunc(gl.GL_NOTEQUAL, 0, 1);
			gl.glStencilOp(gl.GL_KEEP, gl.GL_KEEP, gl.GL_KEEP);
			
			int n = listIcon.size();
			for(int i = 0; i < n; i++)
			{
				CTrainingIcon icon = listIcon.get(i);
				// Rows are 100 units apart, starting 134 below the top. With height 480 and no
				// scroll, icon 0 sits at y 346 and icon 1 at y 246, and fScrollY moves every row
				// up by the same amount.
				icon.SetPosition(514, height - 134 - i * 100 + fScrollY);
				icon.visit(gl);
				// A single success-mark sprite is reused: it is moved and drawn once for each
				// cleared row.
				if(UserInfo.TrainingStageInfo[i].nState == UserInfo.CStageInfo.StageState_Cleared)
				{
					if(sprSuccesedMark != null)
					{
						sprSuccesedMark.setPosition(661, height - 134 - i * 100 + fScrollY);
						sprSuccesedMark.visit(gl);
					}
				}
			}
			
			// The scroll bar is drawn after the stencil test is disabled, so it is not clipped.
			gl.glDisable(gl.GL_STENCIL_TEST);
			
			if(sprScrollBar != null && sprScroll != null)
			{
				sprScrollBar.visit(gl);
				
				// Maps the list scroll onto the thumb. fBaseY puts the thumb at the top of the
				// bar, fFreeSpace is how far the thumb can travel, and fFreeSpace2 is the list
				// overflow (five rows give 5*100+13-375 = 138). At fScrollY 0 the thumb is at the
				// top; at 138 it has moved down by the whole fFreeSpace.
				float fBaseY = sprScrollBar.getPosition().y + 
						sprScrollBar.getTexture().getHeight()/2 - sprScroll.getTexture().getHeight()/2;
				float fFreeSpace = sprScrollBar.getTexture().getHeight() - 
						sprScroll.getTexture().getHeight();
				float fFreeSpace2 = listIcon.size() * 100.f + 13 - 375.f;
				sprScroll.setPosition(sprScrollBar.getPosition().x, 
						fBaseY - fScrollY * fFreeSpace / fFreeSpace2);
				sprScroll.visit(gl);
			}
		}
		@Override
		void onRestoreInstanceState(Bundle outState)
		{
			// Reads the two scroll keys written by onSaveInstanceState below.
			fOrgScrollY = outState.getFloat("OrgScrollY");
			fScrollY = outState.getFloat("ScrollY");
		}
		@Override
		void onSaveInstanceState(Bundle outState)
		{
			// ActiveMenu 0 records that the training list was showing, saved alongside its scroll
			// state.
			outState.putInt("ActiveMenu", 0);
			outState.putFloat("OrgScrollY", fOrgScrollY);
			outState.putFloat("ScrollY", fScrollY);
		}
		@Override
		void SetTouchBegin(MotionEvent event)
		{
			// Only presses inside the content rectangle start a scroll. A new press also clears
			// the drag flag, so the later release can count as a tap.
			if(isInArea(event.getX()*UserInfo.fScreenWidthScale, 
					event.getY()*UserInfo.fScreenHeightScale))
			{
				m_bTouched = true;
				fOrgScrollY = event.getY() * UserInfo.fScreenHeightScale;
				m_bIsDrag = false;
			}
		}
		@Override
		void SetTouchMove(MotionEvent event)
		{
			// Dragging down gives a positive move distance and lowers fScrollY, so the list
			// follows the finger. The result is clamped to 0..overflow, and a negative overflow
			// (fewer rows than fit) is treated as 0, so such a list cannot scroll.
			float fMoveY = event.getY() * UserInfo.fScreenHeightScale;
			float fMoveDistance = fMoveY-fOrgScrollY;
			if(m_bTouched)
			{
				fScrollY -= fMoveDistance;
				float fHeight = listIcon.size() * 100.f + 13 - 375.f;
				if(fHeight <= 0)
				{
					fHeight = 0;
				}
				if(fScrollY > fHeight)
				{
					fScrollY = fHeight;
				}
				if(fScrollY < 0)
				{
					fScrollY = 0;
				}
				fOrgScrollY = fMoveY;
			}
			// Any single step longer than 5 units marks the gesture as a drag, which makes
			// SetTouchEnd ignore the release. This check runs even when the press began outside
			// the list.
			if(Math.abs(fMoveDistance) > 5)
			{
				m_bIsDrag = true;
			}
		}
		@Override
		void SetTouchEnd(MotionEvent event)
		{
			// A release counts as a tap only if no drag step was seen. Releases outside the
			// visible list area are dropped first, so icons scrolled out of view cannot be hit.
			// With height 480 the accepted band is x 258..767 and y 26..403, edges excluded.
			m_bTouched = false;
			
			if(m_bIsDrag) return;
			
			float x = event.getX() * UserInfo.fScreenWidthScale;
			float y = event.getY() * UserInfo.fScreenHeightScale;
						
			y = height - y;
			
			if(x <= 258 || x >= 767) return;
			if(y <= height - 454 || y >= height - 77) return;
			
			int n = listIcon.size();
			for(int i = 0; i < n; i++)
			{
				CTrainingIcon obj = listIcon.get(i);
				// Hit boxes use the on sprite's texture size, centered on the position last set in
				// visit, so they follow the current scroll.
				float fWidth = obj.spriteOn.getTexture().getWidth();
				float fHeight = obj.spriteOn.getTexture().getHeight();
				if(x > obj.fPosX - fWidth/2 && x < obj.fPosX + fWidth/2 &&
						y > obj.fPosY - fHeight/2 && y < obj.fPosY + fHeight/2)
				{
					if(obj.bOnOff)
					{
						// Choosing an unlocked stage turns on the dimmer, stores the row index and
						// schedules TraningStart after 0.1 s. schedule looks the method up by
						// name, so renaming TraningStart breaks this call.
						bReady = true;
						nSelectedStage = i;
						thisLayer.schedule("TraningStart", 0.1f);
						CVibratorManager.SetVibe(20);
					}
				}
			}
		}
		
		int nSelectedStage = -1;
		boolean m_bIsDrag = false;
		/**
		 * One list row, with an on sprite and an off sprite at the same spot. bOnOff picks which
		 * one is drawn and whether taps count.
		 */
		class CTrainingIcon
		{
			float fPosX, fPosY;
			boolean bSuccesed = false;
			boolean bOnOff = false;
			CCSprite spriteOn;
			CCSprite spriteOff;
			public CTrainingIcon(String on, String off)
			{
				spriteOn = CCSprite.sprite(on);
				spriteOff = CCSprite.sprite(off);
			}
			/**
			 * Keeps its own copy of the position for hit tests, and moves both sprites so a change
			 * of state needs no repositioning.
			 */
			void SetPosition(float fX, float fY)
			{
				fPosX = fX;
				fPosY = fY;
				spriteOn.setPosition(fX, fY);
				spriteOff.setPosition(fX, fY);
			}
			void visit(GL10 gl)
			{
				if(bOnOff)
				{
					spriteOn.visit(gl);
				}
				else
				{
					spriteOff.visit(gl);
				}
			}
			/**
			 * Removes child nodes from both sprites and runs their cocos2d cleanup.
			 */
			void release()
			{
				spriteOn.removeAllChildren(true);
				spriteOn.cleanup();
				spriteOff.removeAllChildren(true);
				spriteOff.cleanup();
			}
		}
	}
	
	
	CMissionSelect m_missionSelect;
	/**
	 * Same scrolling list and tap handling as CTrainingSelect, but with sixteen mission icons. The
	 * last row shows the best kill count instead of a success mark, and a tap schedules GameStart.
	 */
	class CMissionSelect extends CSubMenu
	{
		CCColorLayer mask;
		CCSprite sprScrollBar;
		CCSprite sprSuccesedMark;
		CCLabelAtlas lblaKill;
		
		CCSprite sprScroll;
		float fOrgScrollY = 0.f;
		float fScrollY = 0.f;
		boolean m_bTouched = false;
		List<CMissionIcon> listIcon = new LinkedList<CMissionIcon>();
		public CMissionSelect()
		{
			
		}
		boolean m_bInited = false;
		/**
		 * Icon paths are built from the row number, menu_mission_1 through menu_mission_16. No
		 * succeeded flag is kept here, because visit reads the cleared state straight from
		 * UserInfo.MissionStageInfo.
		 */
		void Init()
		{
			if(m_bInited) return;
			mask = CCColorLayer.node(ccColor4B.ccc4(0xff, 0xff, 0xff, 0xff), 541, 375);
			mask.setPosition(259, height - 454);
			
			for(int i = 0; i < 16; i++)
			{
				listIcon.add(
						new CMissionIcon(
								"sorce/menu/menu_mission_"+(i+1)+"_on.png",
								"sorce/menu/menu_mission_"+(i+1)+"_off.png"
						)
				);
			}
			
			sprScrollBar = CCSprite.sprite("sorce/menu/menu_scrollBar.png");
			sprScrollBar.setPosition(787, height - 265);
			sprScroll = CCSprite.sprite("sorce/menu/menu_scroll.png");
			sprSuccesedMark = CCSprite.sprite("sorce/menu/menu_success.png");
			
			for(int i = 0; i < 16; i++)
			{
				if(UserInfo.MissionStageInfo[i].nState == UserInfo.CStageInfo.StageState_Locked)
				{
					listIcon.get(i).bOnOff = false;
				}
				else
				{
					listIcon.get(i).bOnOff = true;
				}
			}
			
			// Atlas label of 22x29 digit glyphs starting at '0'. It is anchored at its right edge,
			// so longer counts grow leftward from its position.
			lblaKill = CCLabelAtlas.label(""+UserInfo.nMaxKillCount, "sorce/menu/KILL_FONT.png", 
					22, 29, '0');
			lblaKill.setAnchorPoint(1, 0.5f);
			
			m_bInited = true;
		}
		/**
		 * Evicts the same sixteen on/off texture paths Init loaded. Because listIcon is cleared,
		 * the next Init rebuilds every row.
		 */
		@Override
		void Release()
		{
			if(m_bInited)
			{
				mask = null;
				listIcon.clear();
				for(int i = 0; i < 16; i++)
				{
					CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_mission_"+(i+1)+"_on.png");
					CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_mission_"+(i+1)+"_off.png");
				}
				sprScrollBar = null;
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_scrollBar.png");
				sprScroll = null;
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_scroll.png");
				sprSuccesedMark = null;
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_success.png");
				
				m_bInited = false;
			}
			
		}
		@Override
		void visit(GL10 gl)
		{
			gl.glEnable(gl.GL_STENCIL_TEST);
			gl.glStencilFunc(gl.GL_NEVER, 1, 1);
			gl.glStencilOp(gl.GL_INCR, gl.GL_INCR, gl.GL_INCR);
			
			if(mask != null)
			{
				mask.visit(gl);
			}
			
			gl.glStencilFunc(gl.GL_NOTEQUAL, 0, 1);
			gl.glStencilOp(gl.GL_KEEP, gl.GL_KEEP, gl.GL_KEEP);
			
			int n = listIcon.size();
			for(int i = 0; i < n; i++)
			{
				CMissionIcon icon = listIcon.get(i);
				// Same 100-unit row spacing as the training list. Sixteen rows give an overflow of
				// 16*100+13-375 = 1238, so this list scrolls much further.
				icon.SetPosition(514, height - 134 - i * 100 + fScrollY);
				icon.visit(gl);
				// Row 15 carries the kill-count label at x 563, 36 units below its icon center
				// (170 versus 134). Rows 0..14 get the success mark when cleared.
				if(i == 15)
				{
					lblaKill.setPosition(563, height - 170 - i * 100+ fScrollY);
					lblaKill.visit(gl);
				}
				else
				{
					if(UserInfo.MissionStageInfo[i].nState == UserInfo.CStageInfo.StageState_Cleared)
					{
						if(sprSuccesedMark != null)
						{
							sprSuccesedMark.setPosition(661, height - 134 - i * 100 + fScrollY);
							sprSuccesedMark.visit(gl);
						}
					}
				}
			}
			
			gl.glDisable(gl.GL_STENCIL_TEST);
			
			if(sprScrollBar != null && sprScroll != null)
			{
				sprScrollBar.visit(gl);
				
				float fBaseY = sprScrollBar.getPosition().y + 
						sprScrollBar.getTexture().getHeight()/2 - sprScroll.getTexture().getHeight()/2;
				float fFreeSpace = sprScrollBar.getTexture().getHeight() - 
						sprScroll.getTexture().getHeight();
				float fFreeSpace2 = listIcon.size() * 100.f + 13 - 375.f;
				sprScroll.setPosition(sprScrollBar.getPosition().x, 
						fBaseY - fScrollY * fFreeSpace / fFreeSpace2);
				sprScroll.visit(gl);
			}
		}
		@Override
		void onRestoreInstanceState(Bundle inState)
		{
			fOrgScrollY = inState.getFloat("OrgScrollY");
			fScrollY = inState.getFloat("ScrollY");
		}
		@Override
		void onSaveInstanceState(Bundle outState)
		{
			// ActiveMenu 1 identifies the mission list.
			outState.putInt("ActiveMenu", 1);
			outState.putFloat("OrgScrollY", fOrgScrollY);
			outState.putFloat("ScrollY", fScrollY);
		}
		@Override
		void SetTouchBegin(MotionEvent event)
		{
			if(isInArea(event.getX()*UserInfo.fScreenWidthScale, 
					event.getY()*UserInfo.fScreenHeightScale))
			{
				m_bTouched = true;
				fOrgScrollY = event.getY() * UserInfo.fScreenHeightScale;
				m_bIsDrag = false;
			}
		}
		@Override
		void SetTouchMove(MotionEvent event)
		{
			float fMoveY = event.getY() * UserInfo.fScreenHeightScale;
			float fMoveDistance = fMoveY-fOrgScrollY;
			if(m_bTouched)
			{
				// Same clamping as the training list, using this list's 1238-unit overflow.
				fScrollY -= fMoveY - fOrgScrollY;
				float fHeight = listIcon.size() * 100.f + 13 - 375.f;
				if(fHeight <= 0)
				{
					fHeight = 0;
				}
				if(fScrollY > fHeight)
				{
					fScrollY = fHeight;
				}
				if(fScrollY < 0)
				{
					fScrollY = 0;
				}
				fOrgScrollY = fMoveY;
			}
			if(Math.abs(fMoveDistance) > 5)
			{
				m_bIsDrag = true;
			}
		}
		@Override
		void SetTouchEnd(MotionEvent event)
		{
			m_bTouched = false;
			
			if(m_bIsDrag) return;
			
			float x = event.getX() * UserInfo.fScreenWidthScale;
			float y = event.getY() * UserInfo.fScreenHeightScale;
						
			y = height - y;
			
			if(x <= 258 || x >= 767) return;
			if(y <= height - 454 || y >= height - 77) return;
			
			int n = listIcon.size();
			for(int i = 0; i < n; i++)
			{
				CMissionIcon obj = listIcon.get(i);
				float fWidth = obj.spriteOn.getTexture().getWidth();
				float fHeight = obj.spriteOn.getTexture().getHeight();
				if(x > obj.fPosX - fWidth/2 && x < obj.fPosX + fWidth/2 &&
						y > obj.fPosY - fHeight/2 && y < obj.fPosY + fHeight/2)
				{
					if(obj.bOnOff)
					{
						bReady = true;
						nSelectedStage = i;
						// GameStart reads nSelectedStage from m_missionSelect, so the index must
						// be stored before the 0.1 s schedule fires.
						thisLayer.schedule("GameStart", 0.1f);
						CVibratorManager.SetVibe(20);
					}
				}
			}
		}
		
		int nSelectedStage = -1;
		boolean m_bIsDrag = false;
		/**
		 * Row holder like CTrainingIcon, without a succeeded flag.
		 */
		class CMissionIcon
		{
			float fPosX, fPosY;
			boolean bOnOff = false;
			CCSprite spriteOn;
			CCSprite spriteOff;
			public CMissionIcon(String on, String off)
			{
				spriteOn = CCSprite.sprite(on);
				spriteOff = CCSprite.sprite(off);
			}
			void SetPosition(float fX, float fY)
			{
				fPosX = fX;
				fPosY = fY;
				spriteOn.setPosition(fX, fY);
				spriteOff.setPosition(fX, fY);
			}
			void visit(GL10 gl)
			{
				if(bOnOff)
				{
					spriteOn.visit(gl);
				}
				else
				{
					spriteOff.visit(gl);
				}
			}
		}
	}
	
	/**
	 * Full-screen card-flip animation shown after a purchase. It spins a textured quad about the y
	 * axis, slows it to a stop, shows the won item, and after six seconds tells the activity the
	 * purchase is complete. It owns its vertex, color and texture-coordinate buffers and is driven
	 * by CItemShop.FrameMove and CItemShop.visit.
	 */
	class CSpinCard
	{
		boolean bActived = false;
		float m_fCardAngle = 0.f;
		float m_fTimer = 0.f;
		float m_fLoopSpeed = 0.f;
		/**
		 * Slots 0 (card front) and 1 (card back) are used while spinning; slots 2 and 3 are the
		 * reveal images drawn after 4 s. SetTextures fills them.
		 */
		CCTexture2D[] textures = new CCTexture2D[4];
		
		/**
		 * Scratch matrix and transform, reused every frame to move the quad to the screen center.
		 */
		float[] transformGL_ = new float[16];
		CGAffineTransform transform_ = CGAffineTransform.identity();
		FloatBuffer texCoords;
		FloatBuffer vertexes;
		FloatBuffer colors;

		CCLabelAtlas lblaCount = null;
		
		CCColorLayer filter;
		
		public CSpinCard()
		{
			// Digits 7x10 starting at '0'. It shows the bullet count won in the bullet mall.
			lblaCount = CCLabelAtlas.label("", "sorce/menu/EQ_font_nomal.png", 7, 10, '0');
			lblaCount.setAnchorPoint(0, 0.5f);
			
			texCoords = BufferProvider.createFloatBuffer(2 * 4);
			vertexes = BufferProvider.createFloatBuffer(3 * 4);
			colors = BufferProvider.createFloatBuffer(4 * 4);

			// Four vertices, each opaque white RGBA, so the bound texture is drawn unchanged. The
			// position is reset because glColorPointer reads from the buffer's current position.
			colors.put(1.f).put(1.f).put(1.f).put(1.f);
			colors.put(1.f).put(1.f).put(1.f).put(1.f);
			colors.put(1.f).put(1.f).put(1.f).put(1.f);
			colors.put(1.f).put(1.f).put(1.f).put(1.f);
			
			colors.position(0);
			
			// A quad centered on the origin, 120 wide and 170 tall (±60, ±85). Its vertices run
			// top-left, bottom-left, top-right, bottom-right, as GL_TRIANGLE_STRIP needs.
			float x = -60, y = 85, z = 0;
			
			vertexes.position(0);
			vertexes.put(x);
			vertexes.put(y);
			vertexes.put(z);
			
			vertexes.put(x);
			vertexes.put(-y);
			vertexes.put(z);
			
			vertexes.put(-x);
			vertexes.put(y);
			vertexes.put(z);
					
			vertexes.put(-x);
			vertexes.put(-y);
			vertexes.put(z);
			
			vertexes.position(0);
			
			// Absolute puts leave the buffer position at 0. The coordinates cover only part of the
			// texture in each direction and pair with the vertex order above: (0,0) top-left,
			// (0,v) bottom-left, (u,0) top-right, (u,v) bottom-right.
			texCoords.put(0, 0);
			texCoords.put(1, 0);
			
			texCoords.put(2, 0);
			texCoords.put(3, 0.6640625f);
			
			texCoords.put(4, 0.9375f);
			texCoords.put(5, 0);
			
			texCoords.put(6, 0.9375f);
			texCoords.put(7, 0.6640625f);
			
			textures[0] = null;
			textures[1] = null;
			textures[2] = null;
			textures[3] = null;
		
			// Half-transparent black layer covering the screen, drawn under the card to dim the
			// menu. width and height must already be set when this runs.
			filter = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0x80), width, height);
		}
		
		/**
		 * Runs three timed phases after SetActive. From 0 to 2 s the speed rises by 720 deg/s each
		 * second, capped at 720, so it peaks after 1 s. From 2 to 4 s it falls by 360 deg/s each
		 * second to a floor of 90. From 4 to 6 s nothing changes while visit shows the reveal, and
		 * after 6 s the animation ends. Angles wrap at 360.
		 */
		public void FrameMove(float fElapsedTime)
		{
			if(bActived)
			{
				m_fTimer += fElapsedTime;
				if(m_fTimer < 2.f)
				{
					m_fLoopSpeed += fElapsedTime * 720.f;
					if(m_fLoopSpeed >= 720.f)
					{
						m_fLoopSpeed = 720.f;
					}
					
					m_fCardAngle += m_fLoopSpeed * fElapsedTime;
					if(m_fCardAngle >= 360.f)
					{
						m_fCardAngle -= 360.f;
					}
				}
				else if(m_fTimer >= 2.f && m_fTimer < 4.f)
				{
					m_fLoopSpeed -= fElapsedTime * 360.f;
					if(m_fLoopSpeed <= 90.f)
					{
						m_fLoopSpeed = 90.f;
					}
				
					m_fCardAngle += m_fLoopSpeed * fElapsedTime;
					if(m_fCardAngle >= 360.f)
					{
						m_fCardAngle -= 360.f;
					}
					// Once the speed sits at its 90 deg/s floor, the first frame whose angle has
					// just wrapped past 0 snaps it to exactly 0, leaving the front facing the
					// viewer. Every later frame adds exactly speed*dt, which meets the same test
					// and is snapped back again, so the card holds still until 4 s. For example,
					// at 60 fps a step is 1.5 degrees, and an angle of 1.2 after the wrap becomes
					// 0.
					if(m_fCardAngle <= m_fLoopSpeed * fElapsedTime && m_fLoopSpeed <= 90.f)
					{
						m_fCardAngle = 0;
					}
				}
				else if(m_fTimer > 6.f)
				{
					// Resets the bullet count so visit stops drawing it, deactivates the
					// animation, and posts an empty message to the activity's
					// m_ItemBuyCompleteHandler. The cast expects the director's activity to be a
					// ZombieVSSniperActivity.
					m_itemshopSelect.bulletMall.nSelectedRnd = -1;
					bActived = false;
					ZombieVSSniperActivity activity = (ZombieVSSniperActivity)
							CCDirector.sharedDirector().getActivity();
					activity.m_ItemBuyCompleteHandler.sendMessage(activity.m_ItemBuyCompleteHandler.obtainMessage());
				}
			}
		}
		
		/**
		 * Restarts all three phases from zero and plays the spin sound, with both channels set
		 * from the music stream's current volume.
		 */
		public void SetActive()
		{
			bActived = true;
			m_fTimer = 0.f;
			m_fLoopSpeed = 0.f;
			m_fCardAngle = 0.f;
		
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_cardspin, fVolume, fVolume, 0, 0, 1.f);
		}
		
		/**
		 * The argument order differs from the slot order: texFront goes to slot 0, texBack to slot
		 * 1, and tex and tex2 to reveal slots 2 and 3.
		 */
		public void SetTextures(CCTexture2D tex, CCTexture2D tex2, 
				CCTexture2D texBack, CCTexture2D texFront)
		{
			textures[0] = texFront;
			textures[1] = texBack;
			textures[2] = tex;
			textures[3] = tex2;
		}
		
		/**
		 * Draws the dim filter and the card twice per frame: pass 0 with the front, pass 1 with
		 * the back rotated a further 180 degrees. Back-face culling drops whichever side faces
		 * away, so only one face shows at any angle. Nothing is drawn while inactive.
		 */
		public void visit(GL10 gl)
		{
			if(!bActived) return;
			for(int i = 0; i < 2; i++)
			{
				filter.visit(gl);
				
				gl.glPushMatrix();
				
				transform_.setToIdentity();

				// Builds a translate-to-center matrix in cocos2d's affine form and converts it to
				// a 4x4 GL matrix before multiplying it onto the pushed stack.
				transform_.translate(width/2, height/2);
				transform_.scale(1.0, 1.0);

				CGAffineTransform.CGAffineToGL(transform_, transformGL_);
				
				gl.glMultMatrixf(transformGL_, 0);
				
				// From 4 s the card stops rotating and shows the reveal images. Pass 1 shifts
				// right by 20 and scales the 170-tall quad to the texture's height, so a 340-high
				// texture doubles it. If a reveal slot is empty, as slot 3 is for both buying
				// malls, textures[2] is drawn again, unshifted and unscaled.
				if(m_fTimer >= 4.f)
				{
					if(textures[i+2] != null)
					{
						gl.glRotatef(0.0f, 0.0f, 1.0f, 0.0f);
						if(i==1) gl.glTranslatef(20.f, 0, 0);
						gl.glScalef(1, textures[i+2].getHeight()/(float)170, 1);
						gl.glBindTexture(gl.GL_TEXTURE_2D, textures[i+2].name());
					}
					else
					{
						gl.glRotatef(0.0f, 0.0f, 1.0f, 0.0f);
						gl.glBindTexture(gl.GL_TEXTURE_2D, textures[2].name());
					}
				}
				else
				{
					gl.glRotatef(m_fCardAngle + i * 180, 0.0f, 1.0f, 0.0f);
					gl.glBindTexture(gl.GL_TEXTURE_2D, textures[i].name());
				}
				gl.glVertexPointer(3, gl.GL_FLOAT, 0, vertexes); 
				gl.glColorPointer(4, gl.GL_FLOAT, 0, colors); 
				gl.glTexCoordPointer(2, gl.GL_FLOAT, 0, texCoords); 
				gl.glEnable(gl.GL_CULL_FACE);
				gl.glCullFace(gl.GL_BACK);
				gl.glDrawArrays(gl.GL_TRIANGLE_STRIP, 0, 4);
				
				gl.glDisable(gl.GL_CULL_FACE);
				
				gl.glPopMatrix();
			}
			
			// The won bullet count is drawn only in the reveal phase, only while the bullet mall
			// is the visible mall, and only until FrameMove resets nSelectedRnd to -1.
			if(m_fTimer >= 4.f && m_activeSubMenu == m_itemshopSelect && 
					m_itemshopSelect.activeMall == m_itemshopSelect.bulletMall &&
					m_itemshopSelect.bulletMall.nSelectedRnd != -1)
			{
				lblaCount.setString(""+m_itemshopSelect.bulletMall.nSelectedRnd);
				lblaCount.setPosition((float)(width/2)+25.f, (float)(height/2)-30.f);
				lblaCount.visit(gl);
			}
		}
	}
	
	CItemShop m_itemshopSelect;
	/**
	 * Item shop with three tabbed malls (points, cards, bullets) sharing one stencil-clipped
	 * content area and one CSpinCard overlay. While the spin card is active, presses and moves are
	 * ignored so the pages cannot change under the animation; releases still reach the mall.
	 */
	class CItemShop extends CSubMenu
	{
		
		CCColorLayer mask;
		CCColorLayer card_mask;
		/**
		 * Unlit tab sprites, indexed by the nBtn constants. The active mall draws its own lit
		 * sprite over one of them.
		 */
		CCSprite[] sprBtnOffs = new CCSprite[3];
		CCSprite sprLine;
		CCSprite sprMsgBase;
		final static int nBtnPoint = 0;
		final static int nBtnCard = 1;
		final static int nBtnBullet = 2;
		
		CMall activeMall = null;
		CPointMall pointMall;
		CCardMall cardMall;
		CBulletMall bulletMall;
		
		public CItemShop()
		{
			
		}
		
		/**
		 * Builds all three malls and the spin card, with the card mall shown first. CSpinCard
		 * reads width and height in its constructor; this works because MenuLayer's constructor
		 * sets them before Init runs.
		 */
		void Init()
		{
			if(bInit) bInit = true;
			mask = CCColorLayer.node(ccColor4B.ccc4(0xff, 0xff, 0xff, 0xff), 541, 375);
			mask.setPosition(259, height - 454);
			card_mask = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0x80), (float)120, (float)170);
			sprBtnOffs[0] = CCSprite.sprite("sorce/menu/Itemshop_point_off.png");
			sprBtnOffs[0].setPosition(362, height-114);
			sprBtnOffs[1] = CCSprite.sprite("sorce/menu/Itemshop_card_off.png");
			sprBtnOffs[1].setPosition(528, height-114);
			sprBtnOffs[2] = CCSprite.sprite("sorce/menu/Itemshop_bullet_off.png");
			sprBtnOffs[2].setPosition(694, height-114);
			sprLine = CCSprite.sprite("sorce/menu/Itemshop_line.png");		
			sprLine.setPosition(528, height-150);
			sprMsgBase = CCSprite.sprite("sorce/menu/Itemshop_mesage.png");
			sprMsgBase.setPosition(528, height-400);
			
			pointMall = new CPointMall();
			pointMall.Init();
			cardMall = new CCardMall();
			cardMall.Init();
			bulletMall = new CBulletMall();
			bulletMall.Init();
			activeMall = cardMall;
			
			spinCard = new CSpinCard();
			bInit = true;
		}
		/**
		 * Releases each mall and drops its reference, then evicts the shop's tab, line and message
		 * textures so the next Init reloads them.
		 */
		@Override
		void Release()
		{
			if(bInit)
			{
				pointMall.Release();
			}
			pointMall = null;
			cardMall.Release();
			cardMall = null;
			bulletMall.Release();
			bulletMall = null;
			activeMall = null;
			
			mask = null;
			card_mask = null;
			sprBtnOffs[0] = null;
			sprBtnOffs[1] = null;
			sprBtnOffs[2] = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_point_off.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_card_off.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_bullet_off.png");
			sprLine = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_line.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_mesage.png");
			
			bInit = false;
		}
		
		@Override
		void FrameMove(float fElapsedTime)
		{
			// activeMall must be non-null here. SetMall and onRestoreInstanceState assign only one
			// of the three built malls, and only for values 0 to 2.
			activeMall.FrameMove(fElapsedTime);
			spinCard.FrameMove(fElapsedTime);
		}
		
		CSpinCard spinCard = null;
		boolean bInit = false;
		@Override
		void onRestoreInstanceState(Bundle inState)
		{
			// Reads the value written by the active mall's onSaveInstanceState: 0 for points, 1
			// for cards, 2 for bullets. Any other value keeps the current mall.
			switch(inState.getInt("ActiveMall"))
			{
			case 0:
				activeMall = pointMall;
				break;
			case 1:
				activeMall = cardMall;
				break;
			case 2:
				activeMall = bulletMall;
				break;
			}
			activeMall.onRestoreInstanceState(inState);
		}
		@Override
		void onSaveInstanceState(Bundle outState)
		{
			outState.putInt("ActiveMenu", 2);
			activeMall.onSaveInstanceState(outState);
			
		}
		
		/**
		 * Switches malls by tab index and clears the new mall's drag state and card selection, so
		 * a half-finished gesture does not carry over. fScrollX is kept, so each mall stays on the
		 * page it was showing. Plays the button sound and a 20 vibration.
		 */
		void SetMall(int nMall)
		{
			switch(nMall)
			{
			case 0:
				activeMall = pointMall;
				break;
			case 1:
				activeMall = cardMall;
				break;
			case 2:
				activeMall = bulletMall;
				break;
			}
			activeMall.fOrgScrollX = 0;
			activeMall.fScrollOffSet = 0;
			activeMall.m_bTouched = false;
			if(activeMall != null && activeMall.activeCardSet != null)
			{
				activeMall.activeCardSet.selCard = null;
			}
			
			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_button, fVolume, fVolume, 0, 0, 1.f);
			CVibratorManager.SetVibe(20);
		}
		
		@Override
		void visit(GL10 gl)
		{
			// Same stencil clip as the stage lists: the off tabs and the mall pages are drawn only
			// inside the 541x375 mask. The line, message base, description text and spin card are
			// drawn after the clip is disabled, with the spin card last so it covers everything.
			gl.glEnable(gl.GL_STENCIL_TEST);
			gl.glStencilFunc(gl.GL_NEVER, 1, 1);
			gl.glStencilOp(gl.GL_INCR, gl.GL_INCR, gl.GL_INCR);
			
			mask.visit(gl);
			
			gl.glStencilFunc(gl.GL_NOTEQUAL, 0, 1);
			gl.glStencilOp(gl.GL_KEEP, gl.GL_KEEP, gl.GL_KEEP);
			
			sprBtnOffs[0].visit(gl);
			sprBtnOffs[1].visit(gl);
			sprBtnOffs[2].visit(gl);
			
			if(activeMall != null)
			{
				activeMall.visit(gl);
			}
			
			gl.glDisable(gl.GL_STENCIL_TEST);
			
			sprLine.visit(gl);
			sprMsgBase.visit(gl);
			
			if(activeMall != null)
			{
				activeMall.DrawText(gl);
			}
			spinCard.visit(gl);
			
			super.visit(gl);
		}
		@Override
		void SetTouchBegin(MotionEvent event)
		{
			// While the card spins, presses go nowhere, not even to the tab row.
			if(spinCard.bActived)
			{
				return;
			}
			// The current mall sees the press before the tab test. If a tab is hit, SetMall then
			// resets the drag and selection state on the newly chosen mall.
			activeMall.SetTouchBegin(event);
            float fEventX = event.getX() * UserInfo.fScreenWidthScale;
            float fEventY = event.getY() * UserInfo.fScreenHeightScale;

            fEventY = height - fEventY;
            
            // Tab hit boxes are the off sprites' texture rectangles, centered on their positions,
            // in y-up design coordinates.
            for(int i = 0; i < 3; i++)
            {
            	float fhWidth = sprBtnOffs[i].getTexture().getWidth()/2;
            	float fhHeight = sprBtnOffs[i].getTexture().getHeight()/2;
            	
            	float fPosX = sprBtnOffs[i].getPosition().x;
            	float fPosY = sprBtnOffs[i].getPosition().y;

            	if(fEventX > fPosX - fhWidth && fEventX < fPosX + fhWidth &&
            			fEventY > fPosY - fhHeight && fEventY < fPosY + fhHeight)
            	{
        			SetMall(i);
            	}
            }
		}
		@Override
		void SetTouchMove(MotionEvent event)
		{
			if(spinCard.bActived)
			{
				return;
			}
			activeMall.SetTouchMove(event);
		}
		@Override
		void SetTouchEnd(MotionEvent event)
		{
			// Releases are not blocked by the spin card, so a drag that began before the spin
			// still finishes.
			activeMall.SetTouchEnd(event);
		}
	
		/**
		 * Card waiting for confirmation. A mall sets it when an affordable, already selected card
		 * is tapped again; ItemBuy consumes it, and SetItemBuy(false) clears it. While it is set,
		 * the card and bullet malls ignore new presses.
		 */
		CCardIcon m_BuyItem = null;
		/**
		 * Mall of eight equipment cards. Buying one spins a card and grants a random item of that
		 * card's kind that the player does not own yet. texItems holds the reward images in fixed
		 * index ranges: 1-5, 6-10 and 11-15 for the three rifle grades, then six each for scope
		 * 16-21, gun barrel 22-27, muzzle 28-33, magazine 34-39 and gun stock 40-45.
		 */
		class CCardMall extends CMall
		{
			CCSprite[] texFronts = new CCSprite[8];
			CCSprite[] texBacks = new CCSprite[8];
			CCSprite[] texItems = new CCSprite[46];
			/**
			 * One flag per card, true when every reward of that kind is already owned. It is
			 * recomputed after each purchase.
			 */
			boolean[] bSoldOut = new boolean[8];
			/**
			 * texItems indexes of the rifles each rifle card can grant, filled by SetRifle.
			 */
			LinkedList<Integer> listMetalRifle = new LinkedList<Integer>();
			LinkedList<Integer> listSilverRifle = new LinkedList<Integer>();
			LinkedList<Integer> listMithrilRifle = new LinkedList<Integer>();
			
			
			public int RandItem(List<Integer> listRand)
			{
				
				return 0;
			}
			
			/**
			 * listText and listCard are filled in lockstep, so DrawText finds a card's label by
			 * list position. The index given to each CCardIcon selects its texFronts, texBacks and
			 * bSoldOut slot. Item cards pass null price and gift strings, so no labels are
			 * attached to them.
			 */
			void Init()
			{
				sprBtnOn = CCSprite.sprite("sorce/menu/Itemshop_card_on.png");
				sprBtnOn.setPosition(528, height-114);
				
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.fullmetal_rifle_card), "", 16));
				listCard.add(new CCardIcon("sorce/menu/Fullmetal_back.png", 0, 2500, null, null));
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.siver_rifle_card), "", 16));
				listCard.add(new CCardIcon("sorce/menu/Silver_back.png", 1, 5500, null, null));
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.mithril_rifle_card), "", 16));
				listCard.add(new CCardIcon("sorce/menu/Mithril_back.png", 2, 11000, null, null));
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.scope_card), "", 16));
				listCard.add(new CCardIcon("sorce/menu/Scope_back.png", 3, 2250, null, null));
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.gun_barrel_card), "", 16));
				listCard.add(new CCardIcon("sorce/menu/Gunbarrel_back.png", 4, 1100, null, null));
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.Muzzle_Brakes_card), "", 16));
				listCard.add(new CCardIcon("sorce/menu/Muzzle_back.png", 5, 1100, null, null));
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.magazine_card), "", 16));
				listCard.add(new CCardIcon("sorce/menu/Magazine_back.png", 6, 2150, null, null));
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.gun_stock_card), "", 16));
				listCard.add(new CCardIcon("sorce/menu/Gunstock_back.png", 7, 2200, null, null));
				
				// All descriptions share one spot below the cards, and DrawText draws only the
				// selected card's.
				for(int i = 0, n = listText.size(); i < n; i++)
				{
					listText.get(i).setAnchorPoint(0.5f, 0.5f);
					listText.get(i).setPosition(521, height - 398);
				}
				
				texFronts[0] = new CCSprite("sorce/menu/Fullmetal_Front.png");
				texFronts[1] = new CCSprite("sorce/menu/Silver_Front.png");
				texFronts[2] = new CCSprite("sorce/menu/Mithril_Front.png");
				texFronts[3] = new CCSprite("sorce/menu/Scope_Front.png");
				texFronts[4] = new CCSprite("sorce/menu/Gunbarrel_Front.png");
				texFronts[5] = new CCSprite("sorce/menu/Muzzle_Front.png");
				texFronts[6] = new CCSprite("sorce/menu/Magazine_Front.png");
				texFronts[7] = new CCSprite("sorce/menu/Gunstock_Front.png");
				
				texBacks[0] = new CCSprite("sorce/menu/Fullmetal_back.png");
				texBacks[1] = new CCSprite("sorce/menu/Silver_back.png");
				texBacks[2] = new CCSprite("sorce/menu/Mithril_back.png");
				texBacks[3] = new CCSprite("sorce/menu/Scope_back.png");
				texBacks[4] = new CCSprite("sorce/menu/Gunbarrel_back.png");
				texBacks[5] = new CCSprite("sorce/menu/Muzzle_back.png");
				texBacks[6] = new CCSprite("sorce/menu/Magazine_back.png");
				texBacks[7] = new CCSprite("sorce/menu/Gunstock_back.png");
				
				// Rifle images must be loaded and listed before SetSoldOutRifle, which checks the
				// same offsets against the owned rifles.
				SetRifle(0, listMetalRifle, "sorce/menu/Fullmatal_Rifle_");
				SetRifle(1, listSilverRifle, "sorce/menu/Silver_Rifle_");
				SetRifle(2, listMithrilRifle, "sorce/menu/Mithril_Rifle_");
				
				SetSoldOutRifle(0, UserInfo.listHaveRifles);
				SetSoldOutRifle(1, UserInfo.listHaveRifles);
				SetSoldOutRifle(2, UserInfo.listHaveRifles);
				
				SetShopItem(3, "sorce/menu/SCOPE_");
				SetShopItem(4, "sorce/menu/Gunbarrel_");
				SetShopItem(5, "sorce/menu/muzzlebakes_");
				SetShopItem(6, "sorce/menu/Magazine_");
				SetShopItem(7, "sorce/menu/gunstock-");
				
				SetSoldOutItem(3, UserInfo.listHaveScopes);
				SetSoldOutItem(4, UserInfo.listHaveGunBarrels);
				SetSoldOutItem(5, UserInfo.listHaveMuzzles);
				SetSoldOutItem(6, UserInfo.listHaveMagazines);
				SetSoldOutItem(7, UserInfo.listHaveGunStocks);
				
				InitCardSet();
			}
			
			/**
			 * nFlag*5+1 gives the first slot of the grade: grade 0 fills 1..5, grade 1 fills 6..10
			 * and grade 2 fills 11..15. Each slot index is also recorded in addList as a rifle the
			 * card can grant.
			 */
			void SetRifle(int nFlag, List<Integer> addList, String path)
			{
				int nOffset = nFlag * 5+1;
				for(int i = 0; i < 5; i++)
				{
					texItems[nOffset + i] = new CCSprite(path + (i+1) +".png");
					addList.add(nOffset + i);
				}
			}
			
			/**
			 * Starts as sold out and clears the flag as soon as one of the grade's five rifle
			 * indexes is missing from the owned map.
			 */
			void SetSoldOutRifle(int nFlag, LinkedHashMap<Integer, UserInfo.CHaveItemInfo> getList)
			{
				int nOffset = nFlag * 5+1;
				bSoldOut[nFlag] = true;
				for(int i = 0; i < 5; i++)
				{
					if(!IsHaveItem(nOffset + i, getList)) bSoldOut[nFlag] = false;
				}
			}
			
			/**
			 * (nFlag-3)*6+16 maps card 3 to slots 16..21 and card 7 to 40..45, right after the
			 * fifteen rifle slots.
			 */
			void SetShopItem(int nFlag, String path)
			{
				int nOffset = (nFlag-3)*6+15+1;
				for(int i = 0; i < 6; i++)
				{
					texItems[nOffset + i] = new CCSprite(path + (i+1) +".png");
				}
			}
			
			/**
			 * Checks owned keys 0..5 for this kind; any missing key leaves the card buyable.
			 */
			void SetSoldOutItem(int nFlag, LinkedHashMap<Integer, UserInfo.CHaveItemInfo> getList)
			{
				bSoldOut[nFlag] = true;
				for(int i = 0; i < 6; i++)
				{
					if(!IsHaveItem(i, getList)) bSoldOut[nFlag] = false;
				}
			}
			
			/**
			 * Clears the labels and cards, drops the front and back sprites, and evicts the
			 * textures Init loaded, including every rifle and part reward image.
			 */
			void Release()
			{
				sprBtnOn = null;
				listText.clear();
				listCard.clear();
				for(int i = 0; i < 7; i++)
				{
					texFronts[i] = null;
					texBacks[i] = null;
				}
				
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_card_on.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Fullmetal_back.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Silver_back.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Mithril_back.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Scope_back.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunbarrel_back.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Muzzle_back.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Magazine_back.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunstock_back.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Fullmetal_Front.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Silver_Front.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Mithril_Front.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Scope_Front.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunbarrel_Front.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Muzzle_Front.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Magazine_Front.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunstock_Front.png");
				
				listMetalRifle.clear();
				listMithrilRifle.clear();
				listSilverRifle.clear();
				
				for(int i = 0; i < 5; i++)
				{
					CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Fullmatal_Rifle_"+(i+1)+".png");
					CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Silver_Rifle_"+(i+1)+".png");
					CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Mithril_Rifle_"+(i+1)+".png");
				}
				for(int i = 0; i < 6; i++)
				{
					CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/SCOPE_"+(i+1)+".png");
					CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunbarrel_"+(i+1)+".png");
					CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/muzzlebakes_"+(i+1)+".png");
					CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Magazine_"+(i+1)+".png");
					CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/gunstock-"+(i+1)+".png");
				}
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Scope_Item.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunbarrel_Item.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Muzzle_Item.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Magazine_item.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunstock_Item.png");
			}
			
			public CCardMall()
			{
				
			}
			
			@Override
			public void visit(GL10 gl)
			{
				super.visit(gl);
			}
			/**
			 * Runs once per confirmation. Without a pending card it does nothing; for a sold-out
			 * card it only clears the pending card and charges nothing.
			 */
			@Override
			public void ItemBuy()
			{
				if(m_BuyItem == null) return;
				
				CCTexture2D texFront = texFronts[m_BuyItem.m_nIndex].getTexture();
				CCTexture2D texBack = texBacks[m_BuyItem.m_nIndex].getTexture();
				CCTexture2D texSel = null;
				
				if(!bSoldOut[m_BuyItem.m_nIndex])
				{
					switch(m_BuyItem.m_nIndex)
					{
					case 0:
						{
							// Every case follows one pattern: collect the unowned candidates, pick
							// one uniformly with (int)(Math.random()*size), show its image, record
							// ownership in UserInfo, and recompute the sold-out flag. For rifles
							// the picked value is itself a texItems index; for example, with metal
							// rifles 1 and 3 owned, the candidates are 2, 4 and 5.
							List<Integer> listRandomItem = GetRandomRifle(listMetalRifle, UserInfo.listHaveRifles);
							int nSelItem = listRandomItem.get((int)(Math.random()*listRandomItem.size()));
							texSel = texItems[nSelItem].getTexture();
							UserInfo.addRifle(nSelItem);
							SetSoldOutRifle(0, UserInfo.listHaveRifles);
						}
						break;
					case 1:
						{
							List<Integer> listRandomItem = GetRandomRifle(listSilverRifle, UserInfo.listHaveRifles);
							int nSelItem = listRandomItem.get((int)(Math.random()*listRandomItem.size()));
							texSel = texItems[nSelItem].getTexture();
							UserInfo.addRifle(nSelItem);
							SetSoldOutRifle(1, UserInfo.listHaveRifles);
						}
						break;
					case 2:
						{
							List<Integer> listRandomItem = GetRandomRifle(listMithrilRifle, UserInfo.listHaveRifles);
							int nSelItem = listRandomItem.get((int)(Math.random()*listRandomItem.size()));
							texSel = texItems[nSelItem].getTexture();
							UserInfo.addRifle(nSelItem);
							SetSoldOutRifle(2, UserInfo.listHaveRifles);
						}
						break;
					case 3:
						{
							List<Integer> listRandomItem = GetRandomItem(UserInfo.listScope, UserInfo.listHaveScopes);
							int nSelItem = listRandomItem.get((int)(Math.random()*listRandomItem.size()));
							// Part candidates are counted from 0 within each kind, so the kind's
							// base slot is added: a scope pick of 2 shows texItems[18].
							texSel = texItems[nSelItem + 15 + 1].getTexture();
							UserInfo.addScope(nSelItem);
							SetSoldOutItem(3, UserInfo.listHaveScopes);
						}
						break;
					case 4:
						{
							List<Integer> listRandomItem = GetRandomItem(UserInfo.listGunBarrel, UserInfo.listHaveGunBarrels);
							int nSelItem = listRandomItem.get((int)(Math.random()*listRandomItem.size()));
							texSel = texItems[nSelItem + 21 + 1].getTexture();
							UserInfo.addGunBarrel(nSelItem);
							SetSoldOutItem(4, UserInfo.listHaveGunBarrels);
						}
						break;
					case 5:
						{
							List<Integer> listRandomItem = GetRandomItem(UserInfo.listMuzzle, UserInfo.listHaveMuzzles);
							int nSelItem = listRandomItem.get((int)(Math.random()*listRandomItem.size()));
							texSel = texItems[nSelItem + 27 + 1].getTexture();
							UserInfo.addMuzzle(nSelItem);
							SetSoldOutItem(5, UserInfo.listHaveMuzzles);
						}
						break;
					case 6:
						{
							List<Integer> listRandomItem = GetRandomItem(UserInfo.listMagazine, UserInfo.listHaveMagazines);
							int nSelItem = listRandomItem.get((int)(Math.random()*listRandomItem.size()));
							texSel = texItems[nSelItem + 33 + 1].getTexture();
							UserInfo.addMagazine(nSelItem);
							SetSoldOutItem(6, UserInfo.listHaveMagazines);
						}
						break;
					case 7:
						{
							List<Integer> listRandomItem = GetRandomItem(UserInfo.listGunStock, UserInfo.listHaveGunStocks);
							int nSelItem = listRandomItem.get((int)(Math.random()*listRandomItem.size()));
							texSel = texItems[nSelItem + 39 + 1].getTexture();
							UserInfo.addGunStock(nSelItem);
							SetSoldOutItem(7, UserInfo.listHaveGunStocks);
						}
						break;
					}
					
					// Points are deducted and UserInfo.FileSave runs before the spin starts; the
					// spin only displays a result that is already recorded.
					UserInfo.nOneKillPoint -= m_BuyItem.m_nPrice;
					UserInfo.FileSave();
					
					// The picked item's image goes to reveal slot 2. Slot 3 is null, so the reveal
					// draws that image twice at the center.
					spinCard.SetTextures(texSel, null, texBack, texFront);
					spinCard.SetActive();
				}
				
				m_BuyItem = null;
			}
			@Override
			void onRestoreInstanceState(Bundle inState)
			{
				
			}
			@Override
			void onSaveInstanceState(Bundle outState)
			{
				outState.putInt("ActiveMall", 1);
			}
			/**
			 * Scans the map's keys one by one; the result is the same as a key lookup for these
			 * Integer keys.
			 */
			boolean IsHaveItem(int nIndex, LinkedHashMap<Integer, UserInfo.CHaveItemInfo> listHaveItem)
			{
				Iterator<Integer> iter = listHaveItem.keySet().iterator();
				while(iter.hasNext())
				{
					int nHaveItemIndex = iter.next();
					if(nHaveItemIndex == nIndex)
					{
						return true;
					}
				}
				return false;
			}
			/**
			 * Candidates keep the order of listRifles. An empty result means the whole grade is
			 * owned.
			 */
			List<Integer> GetRandomRifle(List<Integer> listRifles,
					LinkedHashMap<Integer, UserInfo.CHaveItemInfo> listHaveItem)
			{
				List<Integer> listRandomItem = new LinkedList<Integer>();
				for(int i = 0, n = listRifles.size(); i < n; i++)
				{
					int nIndex = listRifles.get(i);
					if(!IsHaveItem(nIndex, listHaveItem))
					{
						listRandomItem.add(nIndex);
					}
				}
				return listRandomItem;
			}
			/**
			 * Candidates are the positions in listItem whose entry is non-null and whose position
			 * is not an owned key.
			 */
			List<Integer> GetRandomItem(List<UserInfo.CItemInfo> listItem,
					LinkedHashMap<Integer, UserInfo.CHaveItemInfo> listHaveItem)
			{
				List<Integer> listRandomItem = new LinkedList<Integer>();
				for(int i = 0, n = listItem.size(); i < n; i++)
				{
					if(listItem.get(i) != null && !IsHaveItem(i, listHaveItem))
					{
						listRandomItem.add(i);
					}
				}
				return listRandomItem;
			}
			@Override
			void SetTouchBegin(MotionEvent event)
			{
				// Ignored while a purchase waits for confirmation. A press within 60 x 85 of a
				// card's center (the 120x170 card) acts on that card only if it is already
				// selected. A sold-out card sets UserInfo.nSoldOutIndex and posts
				// m_SoldOutHandler; an affordable one becomes m_BuyItem and m_ItemBuyHandler is
				// posted; otherwise m_NotEnoughOPHandler is posted. This runs before
				// super.SetTouchBegin, so the press that first selects a card never also buys it.
				if(m_BuyItem == null)
				{
					float fEventX = event.getX() * UserInfo.fScreenWidthScale;
					float fEventY = height - event.getY() * UserInfo.fScreenHeightScale;
					List<CCardIcon> listCards = activeCardSet.listCards;
					for(int i = 0, n = listCards.size(); i < n; i++)
					{
						CCardIcon obj = listCards.get(i);
						float fX = obj.sprCard.getPosition().x;
						float fY = obj.sprCard.getPosition().y;
						
						if(Math.abs(fEventX - fX) <= 60 && Math.abs(fEventY - fY) <= 85)
						{
							if(obj == activeCardSet.selCard)
							{
								if(bSoldOut[obj.m_nIndex])
								{
									UserInfo.nSoldOutIndex = obj.m_nIndex;
									ZombieVSSniperActivity activity = (ZombieVSSniperActivity)
											CCDirector.sharedDirector().getActivity();
									activity.m_SoldOutHandler.sendMessage(activity.m_SoldOutHandler.obtainMessage());
								}
								else if(obj.m_nPrice <= UserInfo.nOneKillPoint)
								{
									m_BuyItem = obj;
									ZombieVSSniperActivity activity = (ZombieVSSniperActivity)
											CCDirector.sharedDirector().getActivity();
									activity.m_ItemBuyHandler.sendMessage(activity.m_ItemBuyHandler.obtainMessage());
								}
								else
								{
									ZombieVSSniperActivity activity = (ZombieVSSniperActivity)
											CCDirector.sharedDirector().getActivity();
									activity.m_NotEnoughOPHandler.sendMessage(activity.m_NotEnoughOPHandler.obtainMessage());
								}
								break;
							}
						}
					}
					super.SetTouchBegin(event);
				}
			}
			
			void BuyItem(int nIndex)
			{
				
			}
		}
		
		class CBulletMall extends CMall
		{
			/**
			 * Bullets won by the last purchase, or -1 when none is on show. CSpinCard draws it
			 * during the reveal and resets it.
			 */
			int nSelectedRnd = -1;
			/**
			 * One entry per bullet card. The front and reveal sprites both load CARD_OPEN_B_n, and
			 * the backs reuse the card image.
			 */
			CCSprite[] texFronts = new CCSprite[6];
			CCSprite[] texBacks = new CCSprite[6];
			CCSprite[] texItems = new CCSprite[6];
			
			public CBulletMall()
			{
				
			}
			/**
			 * Six bullet cards. Their indexes 0..5 select the sprite arrays and are passed to
			 * UserInfo.addBullet.
			 */
			void Init()
			{
				sprBtnOn = CCSprite.sprite("sorce/menu/Itemshop_bullet_on.png");
				sprBtnOn.setPosition(694, height-114);
				
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.metal_bullet), "", 16));
				listCard.add(new CCardIcon("sorce/menu/CARD_BULLET_1.png", 0, 50, null, null));
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.fullmetal_bullet), "", 16));
				listCard.add(new CCardIcon("sorce/menu/CARD_BULLET_2.png", 1, 100, null, null));
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.Duralumin_bullet), "", 16));
				listCard.add(new CCardIcon("sorce/menu/CARD_BULLET_3.png", 2, 150, null, null));
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.Gold_bullet), "", 16));
				listCard.add(new CCardIcon("sorce/menu/CARD_BULLET_4.png", 3, 200, null, null));
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.silver_bullet), "", 16));
				listCard.add(new CCardIcon("sorce/menu/CARD_BULLET_5.png", 4, 250, null, null));
				listText.add(CCLabel.makeLabel(CCDirector.sharedDirector().getActivity().
						getString(R.string.mithril_bullet), "", 16));
				listCard.add(new CCardIcon("sorce/menu/CARD_BULLET_6.png", 5, 300, null, null));
				
				for(int i = 0, n = listText.size(); i < n; i++)
				{
					listText.get(i).setAnchorPoint(0.5f, 0.5f);
					listText.get(i).setPosition(521, height - 398);
				}
				
				for(int i = 0; i < 6; i++)
				{
					texFronts[i] = CCSprite.sprite("sorce/menu/CARD_OPEN_B_"+(i+1)+".png");
					texItems[i] = CCSprite.sprite("sorce/menu/CARD_OPEN_B_"+(i+1)+".png");
					texBacks[i] = CCSprite.sprite("sorce/menu/CARD_BULLET_"+(i+1)+".png");
				}
				InitCardSet();
			}
			
			/**
			 * Evicts the tab, card and reveal textures from the shared cache.
			 */
			void Release()
			{
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_bullet_on.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_1.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_2.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_3.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_4.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_5.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_6.png");
				
				for(int i = 0; i < 6; i++)
				{
					CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_OPEN_B_"+(i+1)+".png");
					CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_"+(i+1)+".png");
				}
			}
			@Override
			public void visit(GL10 gl)
			{
				super.visit(gl);
			}
			@Override
			public void ItemBuy()
			{
				// (int)(Math.random()*6) is 0..5, so each purchase grants 5 to 10 bullets. Points
				// are deducted first, the spin starts with the reveal image in slots 0 and 2, and
				// the grant is saved after SetActive.
				if(m_BuyItem == null) return;
				
				texFronts[m_BuyItem.m_nIndex].getTexture();
				CCTexture2D texBack = texBacks[m_BuyItem.m_nIndex].getTexture();
				
				nSelectedRnd = (int)(Math.random()*6)+5;
				
				UserInfo.nOneKillPoint -= m_BuyItem.m_nPrice;
				
				spinCard.SetTextures(texItems[m_BuyItem.m_nIndex].getTexture(), null, texBack, 
						texItems[m_BuyItem.m_nIndex].getTexture());
				spinCard.SetActive();
				UserInfo.addBullet(m_BuyItem.m_nIndex, nSelectedRnd);
				UserInfo.FileSave();
				m_BuyItem = null;
			}
			@Override
			void onRestoreInstanceState(Bundle inState)
			{
				
			}
			@Override
			void onSaveInstanceState(Bundle outState)
			{
				outState.putInt("ActiveMall", 2);
			}
			@Override
			void SetTouchBegin(MotionEvent event)
			{
				// Same tap-again-to-buy flow as the card mall, but with no sold-out branch.
				if(m_BuyItem == null)
				{
					float fEventX = event.getX() * UserInfo.fScreenWidthScale;
					float fEventY = height - event.getY() * UserInfo.fScreenHeightScale;
					List<CCardIcon> listCards = activeCardSet.listCards;
					for(int i = 0, n = listCards.size(); i < n; i++)
					{
						CCardIcon obj = listCards.get(i);
						float fX = obj.sprCard.getPosition().x;
						float fY = obj.sprCard.getPosition().y;
						
						if(Math.abs(fEventX - fX) <= 60 && Math.abs(fEventY - fY) <= 85)
						{
							if(obj == activeCardSet.selCard)
							{
								if(obj.m_nPrice <= UserInfo.nOneKillPoint)
								{
									m_BuyItem = obj;
									ZombieVSSniperActivity activity = (ZombieVSSniperActivity)
											CCDirector.sharedDirector().getActivity();
									activity.m_ItemBuyHandler.sendMessage(activity.m_ItemBuyHandler.obtainMessage());
								}
								else
								{
									ZombieVSSniperActivity activity = (ZombieVSSniperActivity)
											CCDirector.sharedDirector().getActivity();
									activity.m_NotEnoughOPHandler.sendMessage(activity.m_NotEnoughOPHandler.obtainMessage());
								}
								break;
							}
						}
					}
					super.SetTouchBegin(event);
				}
			}
		}
		/**
		 * Six point packs. Tapping the selected pack asks the activity to confirm a cash purchase.
		 * Each card shows a price label and a points label, and no points are added here.
		 */
		class CPointMall extends CMall
		{
			public CPointMall()
			{
				
			}
			/**
			 * Only posts m_PointBuyHandler. MenuLayer.SetPointBuy is the shown caller.
			 */
			void PointBuy()
			{
				ZombieVSSniperActivity activity = (ZombieVSSniperActivity)
						CCDirector.sharedDirector().getActivity();
				activity.m_PointBuyHandler.sendMessage(activity.m_PointBuyHandler.obtainMessage());
			}
			void Init()
			{
				sprBtnOn = CCSprite.sprite("sorce/menu/Itemshop_point_on.png");
				sprBtnOn.setPosition(362, height-114);
				
				listText.add(CCLabel.makeLabel("1000"+CCDirector.sharedDirector().getActivity().
						getString(R.string.point_buy), "", 16));
				listCard.add(new CCardIcon("sorce/menu/POINT_CHARGE_1.png", 0, 1000, "1$", "1000op"));
				listText.add(CCLabel.makeLabel("5000"+CCDirector.sharedDirector().getActivity().
						getString(R.string.point_buy), "", 16));
				listCard.add(new CCardIcon("sorce/menu/POINT_CHARGE_2.png", 1, 5000, "5$", "5000op"));
				listText.add(CCLabel.makeLabel("16000"+CCDirector.sharedDirector().getActivity().
						getString(R.string.point_buy), "", 16));
				listCard.add(new CCardIcon("sorce/menu/POINT_CHARGE_3.png", 2, 16000, "10$", "16000op"));
				listText.add(CCLabel.makeLabel("35000"+CCDirector.sharedDirector().getActivity().
						getString(R.string.point_buy), "", 16));
				listCard.add(new CCardIcon("sorce/menu/POINT_CHARGE_4.png", 3, 35000, "20$", "35000op"));
				listText.add(CCLabel.makeLabel("100000"+CCDirector.sharedDirector().getActivity().
						getString(R.string.point_buy), "", 16));
				listCard.add(new CCardIcon("sorce/menu/POINT_CHARGE_5.png", 4, 100000, "50$", "100000op"));
				listText.add(CCLabel.makeLabel("300000"+CCDirector.sharedDirector().getActivity().
						getString(R.string.point_buy), "", 16));
				listCard.add(new CCardIcon("sorce/menu/POINT_CHARGE_6.png", 5, 300000, "90$", "300000op"));
				
				// Here the card pages are built before the labels are positioned. The order is
				// harmless because InitCardSet does not touch listText.
				InitCardSet();
				for(int i = 0, n = listText.size(); i < n; i++)
				{
					listText.get(i).setAnchorPoint(0.5f, 0.5f);
					listText.get(i).setPosition(521, height - 398);
				}
			}
			/**
			 * Also clears the page sets and page-dot sprites, and evicts the dot textures.
			 */
			void Release()
			{
				sprBtnOn = null;
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_point_on.png");
				listCard.clear();
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/POINT_CHARGE_1.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/POINT_CHARGE_2.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/POINT_CHARGE_3.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/POINT_CHARGE_4.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/POINT_CHARGE_5.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/POINT_CHARGE_6.png");
				listCardSet.clear();
				listPageDark.clear();
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_page_dark.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_page_light.png");
			}
			@Override
			public void FrameMove(float fElapsedTime)
			{
				super.FrameMove(fElapsedTime);
			}
			@Override
			public void visit(GL10 gl)
			{
				super.visit(gl);
			}
			@Override
			public void ItemBuy()
			{
				super.ItemBuy();
			}
			@Override
			void onSaveInstanceState(Bundle outState)
			{
				outState.putInt("ActiveMall", 0);
			}
			@Override
			void onRestoreInstanceState(Bundle inState)
			{
				
			}
			@Override
			void SetTouchBegin(MotionEvent event)
			{
				float fEventX = event.getX() * UserInfo.fScreenWidthScale;
				float fEventY = height - event.getY() * UserInfo.fScreenHeightScale;
				List<CCardIcon> listCards = activeCardSet.listCards;
				for(int i = 0, n = listCards.size(); i < n; i++)
				{
					CCardIcon obj = listCards.get(i);
					float fX = obj.sprCard.getPosition().x;
					float fY = obj.sprCard.getPosition().y;
					
					if(Math.abs(fEventX - fX) <= 60 && Math.abs(fEventY - fY) <= 85)
					{
						if(obj == activeCardSet.selCard)
						{
							for(int j = 0, m = listCardSet.size(); j < m; j++)
							{
								if(activeCardSet == listCardSet.get(j))
								{
									// Recovers the pack number from page and slot, which relies on
									// three cards per page: page 1, slot 2 gives 1*3+2 = 5, the
									// sixth pack. The inner break ends only the page search; the
									// outer card loop keeps going.
									UserInfo.nSelectBuyCash = j * 3 + i;
									ZombieVSSniperActivity activity = (ZombieVSSniperActivity)
											CCDirector.sharedDirector().getActivity();
									activity.m_PointBuyConfirmHandler.sendMessage(activity.m_PointBuyConfirmHandler.obtainMessage());
									break;
								}
							}
						}
					}
				}
				super.SetTouchBegin(event);
			}
			@Override
			void SetTouchMove(MotionEvent event)
			{
				super.SetTouchMove(event);
			}
			@Override
			void SetTouchEnd(MotionEvent event)
			{
				super.SetTouchEnd(event);
			}
		}
		
		/**
		 * One page of up to three cards with its own page-dot highlight. selCard is the card last
		 * pressed on this page.
		 */
		class CCardIconSet
		{
			List<CCardIcon> listCards = new LinkedList<CCardIcon>();
			CCardIcon selCard;
			CCSprite sprLight = null;
			float fPosX, fPosY;
			
			public CCardIconSet(float fX, float fY)
			{
				fPosX = fX;
				fPosY = fY;
				sprLight = CCSprite.sprite("sorce/menu/menu_page_light.png");
			}
			void PushCard(CCardIcon card)
			{
				listCards.add(card);
			}
			int GetCardCount()
			{
				return listCards.size();
			}
			/**
			 * Card i sits 127 units right of the previous one, shifted by the mall's scroll. With
			 * fPosX 398 and scroll 0, the cards land at x 398, 525 and 652.
			 */
			void SetPosition(float fX, float fY)
			{
				for(int i = 0, n = listCards.size(); i < n; i++)
				{
					listCards.get(i).SetPosition(fPosX + fX + i * 127, fPosY + fY);
				}
			}
			void SetLightPosition(float fX, float fY)
			{
				sprLight.setPosition(fX, fY);
			}
			/**
			 * Every card except the selected one gets the shop's 120x170 half-black card_mask on
			 * top, placed at the card's lower-left corner, so the selected card stands out.
			 */
			void visit(GL10 gl)
			{
				for(int i = 0, n = listCards.size(); i < n; i++)
				{
					CCardIcon obj = listCards.get(i);
					obj.visit(gl);
					if(obj != selCard)
					{
						card_mask.setPosition(obj.sprCard.getPosition().x - (float)obj.sprCard.getTexture().getWidth()/2, 
								obj.sprCard.getPosition().y - (float)obj.sprCard.getTexture().getHeight()/2);
						card_mask.visit(gl);
					}
				}
			}
			void visitLight(GL10 gl)
			{
				sprLight.visit(gl);
			}
			
		}
		
		/**
		 * Shop card. Its index selects per-mall arrays and bSoldOut slots, its price is compared
		 * with UserInfo.nOneKillPoint, and its optional price and gift labels become children of
		 * the sprite so they move with it.
		 */
		class CCardIcon
		{
			int m_nIndex = 0;
			String m_strPrice = "";
			int m_nPrice = 0;
			String m_strGift = "";
			CCSprite sprCard;

			public CCardIcon(String strPath, int nIndex, int nPrice, String strPrice, String strGift)
			{
				m_nIndex = nIndex;
				m_nPrice = nPrice;
				sprCard = CCSprite.sprite(strPath);
				m_strPrice = strPrice;
				m_strGift = strGift;
				if(m_strPrice != null)
				{
					// Labels are right-aligned at x 105 in the card sprite's local space, with the
					// price 19 and the gift 45 up from its bottom.
					CCLabel lblPrice = CCLabel.makeLabel(m_strPrice, "", 16);
					lblPrice.setColor(ccColor3B.ccYELLOW);
					sprCard.addChild(lblPrice);
					lblPrice.setAnchorPoint(1, 0.5f);						
					lblPrice.setPosition(105, 19);
				}
				if(m_strGift != null)
				{
					CCLabel lblGift = CCLabel.makeLabel(m_strGift, "", 16);
					lblGift.setColor(ccColor3B.ccRED);
					sprCard.addChild(lblGift);
					lblGift.setAnchorPoint(1, 0.5f);						
					lblGift.setPosition(105, 45);
				}
			}
			public void SetPosition(float fX, float fY)
			{
				sprCard.setPosition(fX, fY);
			}
			public void visit(GL10 gl)
			{
				sprCard.visit(gl);
				
			}
		}
		
		/**
		 * Shared paging logic for the three malls. Cards are grouped into CCardIconSet pages laid
		 * side by side, and fScrollX shifts all pages while dragging. A release picks the next or
		 * previous page, which FrameMove then scrolls to. listCard and listText run in parallel,
		 * one label per card.
		 */
		class CMall
		{
			CCSprite sprBtnOn;
			float fScrollX = 0.f;
			/**
			 * fOrgScrollX is the last x used as a drag anchor. fScrollOffSet is the size of the
			 * last accepted drag step, which SetTouchEnd reads as the swipe direction.
			 */
			float fOrgScrollX = 0.f;
			float fScrollOffSet = 0.f;
			/**
			 * activeCardSet is the page being shown and taking taps. TargetSet is the page the
			 * scroll is heading to, and it becomes active only once reached.
			 */
			CCardIconSet activeCardSet;
			CCardIconSet TargetSet = null;
			boolean m_bTouched = false;
			List<CCSprite> listPageDark = new LinkedList<CCSprite>();
			List<CCardIcon> listCard = new LinkedList<CCardIcon>();
			LinkedList<CCardIconSet> listCardSet = new LinkedList<CCardIconSet>();
			LinkedList<CCLabel> listText = new LinkedList<CCLabel>();
			public CMall()
			{
				
			}
			
			void onRestoreInstanceState(Bundle inState)
			{
				
			}
			void onSaveInstanceState(Bundle outState)
			{
				
			}
			
			/**
			 * Repositions every page from fScrollX each frame before drawing it, then draws the
			 * active page's light on top of its dot. Each page has its own light sprite.
			 */
			public void visit(GL10 gl)
			{
				sprBtnOn.visit(gl);
				for(int i = 0, n = listPageDark.size(); i < n; i++)
				{
					listPageDark.get(i).visit(gl);
				}
				for(int i = 0, n = listCardSet.size(); i < n; i++)
				{
					listCardSet.get(i).SetPosition(fScrollX, 0);
					listCardSet.get(i).visit(gl);
				}
				activeCardSet.visitLight(gl);
			}
			public void ItemBuy()
			{
				
			}
			/**
			 * While the spin card shows, the target stays on the current page. When not dragging,
			 * the scroll moves toward the target page at 2000 units per second and snaps once it
			 * is within one step; at 60 fps a step is about 33 units. The target offset is the
			 * page's distance from the first page, negated: page 2 at 926 against 398 gives -528.
			 */
			public void FrameMove(float fElapsedTime)
			{
				if(spinCard.bActived)
				{
					TargetSet = activeCardSet;
				}
				if(!m_bTouched)
				{
					float fTargetX = 0;
					if(TargetSet != null)
					{
						fTargetX = -(TargetSet.fPosX - listCardSet.getFirst().fPosX);
					}
					float fMoveX = fTargetX - fScrollX;
					float fSpeed = 2000.f * fElapsedTime;
					if(Math.abs(fMoveX) <= fSpeed)
					{
						fScrollX = fTargetX;
						activeCardSet = TargetSet;
					}
					else if(fMoveX < 0)
					{
						fScrollX -= fSpeed;
					}
					else
					{
						fScrollX += fSpeed;
					}
				}
			}
			/**
			 * Finds the selected card's position in listCard and draws the label at the same
			 * position in listText. Nothing is drawn when no card is selected.
			 */
			public void DrawText(GL10 gl)
			{
				for(int i = 0, n = listCard.size(); i < n; i++)
				{
					if(activeCardSet.selCard == listCard.get(i))
					{
						listText.get(i).visit(gl);
					}
				}
			}
			
			/**
			 * Packs listCard three per page. The first page starts at x 398 and later ones at 385
			 * + pages*541, so page 2 is at 926 and page 3 at 1467. Six cards give two pages and
			 * eight give three (3, 3, 2). Each page gets a dark dot.
			 */
			protected void InitCardSet()
			{
				listCardSet.add(new CCardIconSet(398, height - 280));
				listPageDark.add(CCSprite.sprite("sorce/menu/menu_page_dark.png"));
				CCardIconSet set = listCardSet.getLast();
				for(int i = 0, n = listCard.size(); i < n; i++)
				{
					if(set.GetCardCount() == 3)
					{
						listCardSet.add(new CCardIconSet(385+listCardSet.size()*541, height - 280));
						listPageDark.add(CCSprite.sprite("sorce/menu/menu_page_dark.png"));
						set = listCardSet.getLast();
					}
					set.PushCard(listCard.get(i));
				}
				// Dots are 20 apart and centered on 528, using fOrg = 528 - pages*10: two pages
				// put dots at 508 and 528, three at 498, 518 and 538. Each page's light is placed
				// on its own dot.
				for(int i = 0, n = listPageDark.size(); i < n; i++)
				{
					float fCenter = 528f;
					float fOrg = fCenter - (listPageDark.size()) * 10;
					listPageDark.get(i).setPosition(fOrg + i * 20, height - 170);
					listCardSet.get(i).SetLightPosition(listPageDark.get(i).getPosition().x, 
							listPageDark.get(i).getPosition().y);
				}
				// The first page starts as both the active page and the target, so FrameMove holds
				// the scroll at 0.
				activeCardSet = listCardSet.getFirst();
				TargetSet = activeCardSet;
			}
			
			/**
			 * Only presses inside the content rectangle start a drag. Such a press resets the
			 * anchor and the last step, and selects the card under it on the active page. A press
			 * outside the rectangle leaves the selection alone.
			 */
			void SetTouchBegin(MotionEvent event)
			{
				if(isInArea(event.getX() * UserInfo.fScreenWidthScale, 
						event.getY() * UserInfo.fScreenHeightScale))
				{
					m_bTouched = true;
					fOrgScrollX = event.getX() * UserInfo.fScreenWidthScale;
					fScrollOffSet = 0.f;
					if(activeCardSet != null)
					{
						for(int i = 0, n = activeCardSet.listCards.size(); i < n; i++)
						{
							CCardIcon obj = activeCardSet.listCards.get(i);
							float fX = obj.sprCard.getPosition().x;
							float fY = obj.sprCard.getPosition().y;
							float fhWidth = (float)obj.sprCard.getTexture().getWidth()/2;
							float fhHeight = (float)obj.sprCard.getTexture().getHeight()/2;
							float eventY = height - (event.getY() * UserInfo.fScreenHeightScale);
							
							if(event.getX() * UserInfo.fScreenWidthScale > fX - fhWidth 
									&& event.getX() * UserInfo.fScreenWidthScale < fX + fhWidth
									&& eventY > fY - fhHeight 
									&& eventY < fY + fhHeight)
							{
								activeCardSet.selCard = obj;
							}
						}
					}
				}
			}
			/**
			 * Steps shorter than 5 units are ignored and do not move the anchor, so a slow drag
			 * adds up until it crosses 5. Each accepted step moves the pages and replaces
			 * fScrollOffSet with that step, not with a running total.
			 */
			void SetTouchMove(MotionEvent event)
			{
				float fMoveX = event.getX() * UserInfo.fScreenWidthScale;
				if(m_bTouched && Math.abs(fMoveX - fOrgScrollX) >= 5)
				{
					fScrollX += fMoveX - fOrgScrollX;
					fScrollOffSet = fMoveX - fOrgScrollX;
					fOrgScrollX = fMoveX;
				}
			}
			/**
			 * The swipe direction comes from the last step only. A step over +10 (finger moving
			 * right) targets the previous page and one under -10 the next, each bounded by the
			 * first and last pages and clearing the selection. Anything smaller springs back to
			 * the current page. The offset and touch flag are reset even if no drag started.
			 */
			void SetTouchEnd(MotionEvent event)
			{
				if(m_bTouched)
				{
					for(int i = 0, n = listCardSet.size(); i < n; i++)
					{
						if(activeCardSet == listCardSet.get(i))
						{
							Log.i("ZombieVSSniperActivity", "fScrollOffSet="+fScrollOffSet+" i="+i);
							if(fScrollOffSet > 10 && i > 0)
							{
								TargetSet = listCardSet.get(i-1);
								activeCardSet.selCard = null;
							}
							else if(fScrollOffSet < -10 && i < listCardSet.size()-1)
							{
								TargetSet = listCardSet.get(i+1);
								activeCardSet.selCard = null;
							}
							else
							{
								TargetSet = activeCardSet;
							}
						}
					}
				}
				fScrollOffSet = 0.f;
				m_bTouched = false;
			}
		}
	}
	
	/**
	 * Room screen with two tabs, equipment and status; touches, updates and drawing go to the
	 * active CMenu. Unlike the other sub-menus, it builds its sprites and both pages in the
	 * constructor. Init and Release only load and free the pages' backgrounds, and Init also
	 * refreshes the status page's point count.
	 */
	class CMyRoom extends CSubMenu
	{
		final static int nBtnEquip = 0;
		final static int nBtnStatus = 1;

		CCSprite[] sprBtnOffs = new CCSprite[2];
		CCSprite sprLine;
		CCColorLayer mask;
		
		CMenu activeMenu;
		
		CMenu_Equip equipMenu;
		CMenu_Status statusMenu;
		
		@Override
		void SetTouchBegin(MotionEvent event)
		{
            float fEventX = event.getX() * UserInfo.fScreenWidthScale;
            float fEventY = event.getY() * UserInfo.fScreenHeightScale;

            fEventY = height - fEventY;
            
            // A press on a tab switches pages and plays feedback before the press is forwarded, so
            // the newly chosen page receives it.
            for(int i = 0; i < 2; i++)
            {
            	float fhWidth = sprBtnOffs[i].getTexture().getWidth()/2;
            	float fhHeight = sprBtnOffs[i].getTexture().getHeight()/2;
            	
            	float fPosX = sprBtnOffs[i].getPosition().x;
            	float fPosY = sprBtnOffs[i].getPosition().y;

            	if(fEventX > fPosX - fhWidth && fEventX < fPosX + fhWidth &&
            			fEventY > fPosY - fhHeight && fEventY < fPosY + fhHeight)
            	{
            		SetMenu(i);
        			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        			sound_pool.play(sound_button, fVolume, fVolume, 0, 0, 1.f);
        			CVibratorManager.SetVibe(20);
            	}
            }
            
            activeMenu.SetTouchBegin(event);
            
            super.SetTouchBegin(event);
		}
		@Override
		void SetTouchMove(MotionEvent event)
		{
			activeMenu.SetTouchMove(event);
			super.SetTouchMove(event);
		}
		@Override
		void SetTouchEnd(MotionEvent event)
		{
			activeMenu.SetTouchEnd(event);
			super.SetTouchEnd(event);
		}
		@Override
		void FrameMove(float fElapsedTime)
		{
			activeMenu.FrameMove(fElapsedTime);
		}
		public CMyRoom()
		{
			mask = CCColorLayer.node(ccColor4B.ccc4(0xff, 0xff, 0xff, 0xff), 541, 375);
			mask.setPosition(259, height - 454);
			sprBtnOffs[0] = CCSprite.sprite("sorce/menu/Myroom_EQ_off.png");
			sprBtnOffs[0].setPosition(405, height-114);
			sprBtnOffs[1] = CCSprite.sprite("sorce/menu/Myroom_Status_off.png");
			sprBtnOffs[1].setPosition(651, height-114);
			sprLine = CCSprite.sprite("sorce/menu/Itemshop_line.png");		
			sprLine.setPosition(528, height-145);
			
			equipMenu = new CMenu_Equip();
			statusMenu = new CMenu_Status();
			
			SetMenu(0);
		}
		void Init()
		{
			equipMenu.Init();
			statusMenu.Init();
		}
		@Override
		void Release()
		{
			equipMenu.Release();
			statusMenu.Release();
		}
		@Override
		void visit(GL10 gl)
		{
			// Both unlit tabs are drawn first, then the active page's lit tab sprite covers one of
			// them.
			for(int i = 0; i < 2; i++)
			{
				sprBtnOffs[i].visit(gl);
			}
			if(activeMenu != null)
			{
				activeMenu.visit(gl);
			}
			sprLine.visit(gl);
			super.visit(gl);
		}
		@Override
		void onRestoreInstanceState(Bundle inState)
		{
			// Reads the key each page's onSaveInstanceState writes (0 for equip, 1 for status).
			// Any other value keeps the current page.
			SetMenu(inState.getInt("ActiveMyRoomMenu"));
		}
		@Override
		void onSaveInstanceState(Bundle outState)
		{
			outState.putInt("ActiveMenu", 3);
			activeMenu.onSaveInstanceState(outState);
		}
		
		void SetMenu(int i)
		{
			switch(i)
			{
			case nBtnEquip:
				activeMenu = equipMenu;
				break;
			case nBtnStatus:
				activeMenu = statusMenu;
				break;
			}	
		}
		
		/**
		 * Status page for spending stat points on five stats. m_nStatPoint is a working copy of
		 * UserInfo.nStatPoint; plus and minus presses move points between it and each node's
		 * pending count. Nothing reaches UserInfo until StatusUp commits.
		 */
		class CMenu_Status extends CMenu
		{
			CCSprite sprBtnOK;

			CStatusNode[] status = new CStatusNode[5];
			int m_nStatPoint = 0;
			
			CCLabelAtlas lblaStatPoint;
			
			public CMenu_Status()
			{
				sprBtnOn = CCSprite.sprite("sorce/menu/Myroom_Status_on.png");
				sprBtnOn.setPosition(651, height-114);
				
				lblaStatPoint = CCLabelAtlas.label("0", "sorce/menu/Stat_font_levelup.png", 6, 10, '0');
				lblaStatPoint.setPosition(326, height - 411);
				lblaStatPoint.setAnchorPoint(0, 0.5f);
				
				// Each node takes its stat level from UserInfo when the page is constructed. Rows
				// are 41 units apart, from y 293 down to 129.
				status[0] = new CStatusNode(UserInfo.nDelayLV, 549, 293);
				status[1] = new CStatusNode(UserInfo.nFocusLV, 549, 252);
				status[2] = new CStatusNode(UserInfo.nRelexLV, 549, 211);
				status[3] = new CStatusNode(UserInfo.nRecoveryLV, 549, 170);
				status[4] = new CStatusNode(UserInfo.nWindLV, 549, 129);
				
				sprBtnOK = CCSprite.sprite("sorce/menu/Stat_font_OK.png");
				sprBtnOK.setPosition(700, 83);
				
				m_nStatPoint = UserInfo.nStatPoint;
			}
			
			/**
			 * Reloads the background and refreshes the working point count and its label from
			 * UserInfo.
			 */
			@Override
			void Init()
			{
				sprBG = CCSprite.sprite("sorce/menu/Status_Background.png");
				sprBG.setPosition(530, height - 285);
				
				m_nStatPoint = UserInfo.nStatPoint;
				lblaStatPoint.setString(""+UserInfo.nStatPoint);
			}
			
			void Release()
			{
				sprBG = null;
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Status_Background.png");
			}
			
			@Override
			void visit(GL10 gl)
			{
				super.visit(gl);
				lblaStatPoint.visit(gl);
				
				for(int i = 0; i < 5; i++)
				{
					status[i].visit(gl);
				}
				sprBtnOK.visit(gl);
			}
			
			@Override
			void onRestoreInstanceState(Bundle inState)
			{
				
			}
			
			@Override
			void onSaveInstanceState(Bundle outState)
			{
				outState.putInt("ActiveMyRoomMenu", 1);
			}
			
			/**
			 * Commits the changes. It stores the remaining points and adds each node's pending
			 * count to its UserInfo level, in the same order as the status array. Reset then folds
			 * pending into base so the display does not change, and the result is saved.
			 */
			public void StatusUp()
			{
				UserInfo.nStatPoint = m_nStatPoint;
				UserInfo.nDelayLV += status[0].m_nPoint;
				UserInfo.nFocusLV += status[1].m_nPoint;
				UserInfo.nRelexLV += status[2].m_nPoint;
				UserInfo.nRecoveryLV += status[3].m_nPoint;
				UserInfo.nWindLV += status[4].m_nPoint;
				for(int i = 0; i < 5; i++) status[i].Reset();
				UserInfo.FileSave();
			}
			
			/**
			 * Acts on release. The hit test compares the distance from the center with the full
			 * texture size, so each box is twice the sprite's size: a 40-wide button would accept
			 * releases up to 40 units either side. The OK button posts m_StatusUpHandler and
			 * returns; otherwise the first matching plus or minus changes one point.
			 */
			@Override
			void SetTouchEnd(MotionEvent event)
			{
				float fEventX = event.getX() * UserInfo.fScreenWidthScale;
				float fEventY = height - event.getY() * UserInfo.fScreenHeightScale;
				
				float fWidth = sprBtnOK.getTexture().getWidth();
				float fHeight = sprBtnOK.getTexture().getHeight();
				float fX = sprBtnOK.getPosition().x;
				float fY = sprBtnOK.getPosition().y;
				
				if(Math.abs(fEventX-fX) <= fWidth && Math.abs(fEventY-fY) <= fHeight)
				{
					ZombieVSSniperActivity activity = (ZombieVSSniperActivity)
							CCDirector.sharedDirector().getActivity();
					activity.m_StatusUpHandler.sendMessage(activity.m_StatusUpHandler.obtainMessage());
					return;
				}
				
				for(int i = 0; i < 5; i++)
				{
					fWidth = status[i].sprButtonUp.getTexture().getWidth();
					fHeight = status[i].sprButtonUp.getTexture().getHeight();
					fX = status[i].sprButtonUp.getPosition().x;
					fY = status[i].sprButtonUp.getPosition().y;
					if(Math.abs(fEventX-fX) <= fWidth && Math.abs(fEventY-fY) <= fHeight)
					{
						status[i].PointUp();
						break;
					}
					fX = status[i].sprButtonDown.getPosition().x;
					fY = status[i].sprButtonUp.getPosition().y;
					if(Math.abs(fEventX-fX) <= fWidth && Math.abs(fEventY-fY) <= fHeight)
					{
						status[i].PointDown();
						break;
					}
				}
			}
			
			/**
			 * One stat row. m_nBasePoint is the committed level and m_nPoint the points added in
			 * this session.
			 */
			class CStatusNode
			{
				int m_nBasePoint;
				int m_nPoint;
				CCSprite sprMedal;
				CCSprite sprButtonUp;
				CCSprite sprButtonDown;
				
				float m_fX, m_fY;
				
				public CStatusNode(int nPoint, float fX, float fY)
				{
					m_nBasePoint = nPoint;
					m_nPoint = 0;
					sprMedal = CCSprite.sprite("sorce/menu/stat_medal.png");
					sprButtonUp = CCSprite.sprite("sorce/menu/stat_plus.png");
					// The plus button sits 205 units right of the row start and the minus button
					// at the start, with the medals between them.
					sprButtonUp.setPosition(fX + 205, fY);
					sprButtonDown = CCSprite.sprite("sorce/menu/stat_minus.png");
					sprButtonDown.setPosition(fX, fY);
					m_fX = fX;
					m_fY = fY;
				}
				
				public void Reset()
				{
					m_nBasePoint += m_nPoint;
					m_nPoint = 0;
				}
				
				/**
				 * Needs a free point, and caps the level at 9 counting pending points: base 7 with
				 * 2 pending refuses another.
				 */
				public void PointUp()
				{
					if(m_nStatPoint <= 0 || m_nPoint + m_nBasePoint >= 9) return;
					m_nStatPoint--;
					lblaStatPoint.setString(""+m_nStatPoint);
					m_nPoint++;
				}
				/**
				 * Only pending points can be taken back, never the committed base.
				 */
				public void PointDown()
				{
					if(m_nPoint <= 0) return;
					m_nPoint--;
					m_nStatPoint++;
					lblaStatPoint.setString(""+m_nStatPoint);
				}
				
				/**
				 * Minus shows only when points are pending, and plus only while a point is free
				 * and the cap of 9 is not reached, matching the checks in PointUp and PointDown.
				 * One medal is drawn per level, 18 apart, starting 30 right of the row.
				 */
				public void visit(GL10 gl)
				{
					if(m_nPoint > 0)
					{
						sprButtonDown.visit(gl);
					}
					for(int i = 0; i < m_nBasePoint + m_nPoint; i++)
					{
						sprMedal.setPosition(m_fX + 30 + i * 18, m_fY);
						sprMedal.visit(gl);
					}
					if(m_nStatPoint > 0 && m_nPoint + m_nBasePoint < 9)
					{					
						sprButtonUp.visit(gl);
					}
				}
			}
		}
		
		/**
		 * Equipment page. It shows the equipped rifle and parts as large icons with computed
		 * stats, and below them a paged, stencil-clipped strip of owned items for one category.
		 * Pressing a large icon picks the category (SelInfo), dragging pages the strip, and a
		 * release on a small icon equips it by writing a UserInfo.nEquiped field. Icon lists are
		 * indexed by the item numbers used as UserInfo keys.
		 */
		class CMenu_Equip extends CMenu
		{
			/**
			 * Sixteen name strips cut from one font texture, each 10 units tall, chosen by the
			 * equipped rifle index.
			 */
			CCSprite[] sprRifleNames = new CCSprite[16];
			List<CCSprite> activeIcons = null;
			
			CCLabelAtlas lblaInfo;
			CCLabelAtlas lblaInfoGr;
			
			CCSprite sprFrBracket;
			CCSprite sprBkBracket;
			CCSprite sprPlus;
			CCSprite sprMinus;
			CCSprite sprPercent;
			CCSprite sprWMeter;
			CCSprite sprWPercent;
			CCSprite sprWMPS;
			
			List<CCSprite> listLargeRifleIcons = new LinkedList<CCSprite>();
			List<CCSprite> listLargeScopeIcons = new LinkedList<CCSprite>();
			List<CCSprite> listLargeGunBarrelIcons = new LinkedList<CCSprite>();
			List<CCSprite> listLargeGunStockIcons = new LinkedList<CCSprite>();
			List<CCSprite> listLargeMuzzleIcons = new LinkedList<CCSprite>();
			List<CCSprite> listLargeMagazineIcons = new LinkedList<CCSprite>();
			List<CCSprite> listLargeBulletIcons = new LinkedList<CCSprite>();
			public List<CCSprite> listSmallRifleIcons = new LinkedList<CCSprite>();
			public List<CCSprite> listSmallScopeIcons = new LinkedList<CCSprite>();
			public List<CCSprite> listSmallGunBarrelIcons = new LinkedList<CCSprite>();
			public List<CCSprite> listSmallGunStockIcons = new LinkedList<CCSprite>();
			public List<CCSprite> listSmallMuzzleIcons = new LinkedList<CCSprite>();
			public List<CCSprite> listSmallMagazineIcons = new LinkedList<CCSprite>();
			public List<CCSprite> listSmallBulletIcons = new LinkedList<CCSprite>();
			
			CRifleInfo rifleInfo = new CRifleInfo();
			CScopeInfo scopeInfo = new CScopeInfo();
			CGunBarrelInfo gunbarrelInfo = new CGunBarrelInfo();
			CGunStockInfo gunstockInfo = new CGunStockInfo();
			CMagazineInfo magazineInfo = new CMagazineInfo();
			CMuzzlesInfo muzzleInfo = new CMuzzlesInfo();
			CBulletInfo bulletInfo = new CBulletInfo();
			
			CItemInfo SelInfo = null;
			
			CCColorLayer mask = null;
			
			public CMenu_Equip()
			{
				sprBtnOn = CCSprite.sprite("sorce/menu/Myroom_EQ_on.png");
				sprBtnOn.setPosition(405, height-114);
				
				// lblaInfo is shared by every number drawn on this page and is repositioned and
				// re-anchored before each use. lblaInfoGr draws the bonus numbers in the green
				// font.
				lblaInfo = CCLabelAtlas.label("", "sorce/menu/EQ_font_nomal.png", 7, 10, '0');
				lblaInfo.setAnchorPoint(0, 0.5f);
				lblaInfoGr = CCLabelAtlas.label("", "sorce/menu/EQ_font_green.png", 7, 10, '0');
				lblaInfoGr.setAnchorPoint(0, 0.5f);
				
				// Unit and sign glyphs are cut from two glyph sheets with setTextureRect and
				// anchored at the left, so DrawStatNum can lay them out left to right.
				sprFrBracket = CCSprite.sprite("sorce/menu/EQ_font_unit_green.png");
				sprFrBracket.setTextureRect(0, 0, 5, 11, false);
				sprFrBracket.setAnchorPoint(0, 0.5f);
				sprBkBracket = CCSprite.sprite("sorce/menu/EQ_font_unit_green.png");
				sprBkBracket.setTextureRect(5, 0, 5, 11, false);
				sprBkBracket.setAnchorPoint(0, 0.5f);
				sprPlus = CCSprite.sprite("sorce/menu/EQ_font_unit_green.png");
				sprPlus.setTextureRect(56, 1, 10, 9, false);
				sprPlus.setAnchorPoint(0, 0.5f);
				sprMinus = CCSprite.sprite("sorce/menu/EQ_font_unit_green.png");
				sprMinus.setTextureRect(46, 9, 6, 1, false);
				sprMinus.setAnchorPoint(0, 0.5f);
				sprPercent = CCSprite.sprite("sorce/menu/EQ_font_unit_green.png");
				sprPercent.setTextureRect(10, 0, 9, 10, false);
				sprPercent.setAnchorPoint(0, 0.5f);

				sprWMeter = CCSprite.sprite("sorce/menu/EQ_font_unit_nomal.png");
				sprWMeter.setTextureRect(46, 0, 10, 7, false);
				sprWMeter.setAnchorPoint(0, 0.5f);
				sprWPercent = CCSprite.sprite("sorce/menu/EQ_font_unit_nomal.png");
				sprWPercent.setTextureRect(10, 0, 9, 10, false);
				sprWPercent.setAnchorPoint(0, 0.5f);
				sprWMPS = CCSprite.sprite("sorce/menu/EQ_font_unit_nomal.png");
				sprWMPS.setTextureRect(20, 0, 25, 12, false);
				sprWMPS.setAnchorPoint(0, 0.5f);
				
				for(int i = 0; i < 16; i++)
				{
					sprRifleNames[i] = CCSprite.sprite("sorce/menu/font_rifle.png");
					sprRifleNames[i].setTextureRect(0, i * 10, 105, 10, false);
					sprRifleNames[i].setAnchorPoint(0.5f, 0.5f);
					sprRifleNames[i].setPosition(410, 232);
				}
				
				for(int i = 0; i < 16; i++)
				{
					listLargeRifleIcons.add(CCSprite.sprite("sorce/menu/Rifle_Large_"+(i+1)+".png"));
				}
				for(int i = 0; i < 6; i++)
				{
					listLargeScopeIcons.add(CCSprite.sprite("sorce/menu/Icon_scope_"+(i+1)+".png"));
				}
				for(int i = 0; i < 6; i++)
				{
					listLargeGunBarrelIcons.add(CCSprite.sprite("sorce/menu/Icon_gunbarell_"+(i+1)+".png"));
				}
				for(int i = 0; i < 6; i++)
				{
					listLargeGunStockIcons.add(CCSprite.sprite("sorce/menu/Icon_gunstock_"+(i+1)+".png"));
				}
				for(int i = 0; i < 6; i++)
				{
					listLargeMuzzleIcons.add(CCSprite.sprite("sorce/menu/Icon_M_Brack_"+(i+1)+".png"));
				}
				for(int i = 0; i < 6; i++)
				{
					listLargeMagazineIcons.add(CCSprite.sprite("sorce/menu/Icon_magazine_"+(i+1)+".png"));
				}
				for(int i = 0; i < 6; i++)
				{
					listLargeBulletIcons.add(CCSprite.sprite("sorce/menu/Icon_Bullet_"+(i+1)+".png"));
				}
				
				for(int i = 0; i < 16; i++)
				{
					listSmallRifleIcons.add(CCSprite.sprite("sorce/menu/Rifle_small_"+(i+1)+".png"));
				}
				for(int i = 0; i < 6; i++)
				{
					listSmallScopeIcons.add(CCSprite.sprite("sorce/menu/SmallIcon_scope_"+(i+1)+".png"));
				}
				for(int i = 0; i < 6; i++)
				{
					listSmallGunBarrelIcons.add(CCSprite.sprite("sorce/menu/SmallIcon_gunbarell_"+(i+1)+".png"));
				}
				for(int i = 0; i < 6; i++)
				{
					listSmallGunStockIcons.add(CCSprite.sprite("sorce/menu/SmallIcon_gunstock_"+(i+1)+".png"));
				}
				for(int i = 0; i < 6; i++)
				{
					listSmallMuzzleIcons.add(CCSprite.sprite("sorce/menu/SmallIcon_M_Brack_"+(i+1)+".png"));
				}
				for(int i = 0; i < 6; i++)
				{
					listSmallMagazineIcons.add(CCSprite.sprite("sorce/menu/SmallIcon_magazine_"+(i+1)+".png"));
				}
				for(int i = 0; i < 6; i++)
				{
					listSmallBulletIcons.add(CCSprite.sprite("sorce/menu/SmallIcon_bullet_"+(i+1)+".png"));
				}
				
				activeIcons = listLargeBulletIcons;
				SelInfo = rifleInfo;
				
				// Clip rectangle for the owned-item strip: 238x32 at x 291, 410 below the top.
				mask = CCColorLayer.node(ccColor4B.ccc4(0xff, 0xff, 0xff, 0xff), 238, 32);
				mask.setPosition(291, height - 410);
			}
			
			@Override
			void Init()
			{
				sprBG = CCSprite.sprite("sorce/menu/MYROOM_EQ_background.png");
				sprBG.setPosition(530, height - 285);
			}
			
			void Release()
			{
				sprBG = null;
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/MYROOM_EQ_background.png");
			}
			
			@Override
			void onRestoreInstanceState(Bundle inState)
			{
				
			}
			
			@Override
			void onSaveInstanceState(Bundle outState)
			{
				outState.putInt("ActiveMyRoomMenu", 0);
			}
			
			/**
			 * Tests each large equipped icon at the position set by the last visit, and a later
			 * match overrides an earlier one. The press is then forwarded to the chosen category,
			 * so it also begins a strip drag.
			 */
			@Override
			void SetTouchBegin(MotionEvent event)
			{
				float eventX = event.getX() * UserInfo.fScreenWidthScale;
				float eventY = height - event.getY() * UserInfo.fScreenHeightScale;
				
				CCSprite sprIcon = listLargeRifleIcons.get(UserInfo.nEquipedRifle);
				CGPoint pos = sprIcon.getPosition();
				float fWidth = sprIcon.getTexture().getWidth();
				float fHeight = sprIcon.getTexture().getHeight();
				if(Math.abs(eventX - pos.x) <= fWidth/2 && Math.abs(eventY - pos.y) <= fHeight/2)
				{
					SelInfo = rifleInfo;
					CVibratorManager.SetVibe(20);
				}
				
				sprIcon = listLargeScopeIcons.get(UserInfo.nEquipedScope);
				pos = sprIcon.getPosition();
				fWidth = sprIcon.getTexture().getWidth();
				fHeight = sprIcon.getTexture().getHeight();
				if(Math.abs(eventX - pos.x) <= fWidth/2 && Math.abs(eventY - pos.y) <= fHeight/2)
				{
					SelInfo = scopeInfo;
					CVibratorManager.SetVibe(20);
				}
				
				sprIcon = listLargeGunBarrelIcons.get(UserInfo.nEquipedGunBarrel);
				pos = sprIcon.getPosition();
				fWidth = sprIcon.getTexture().getWidth();
				fHeight = sprIcon.getTexture().getHeight();
				if(Math.abs(eventX - pos.x) <= fWidth/2 && Math.abs(eventY - pos.y) <= fHeight/2)
				{
					SelInfo = gunbarrelInfo;
					CVibratorManager.SetVibe(20);
				}
				
				sprIcon = listLargeGunStockIcons.get(UserInfo.nEquipedGunStock);
				pos = sprIcon.getPosition();
				fWidth = sprIcon.getTexture().getWidth();
				fHeight = sprIcon.getTexture().getHeight();
				if(Math.abs(eventX - pos.x) <= fWidth/2 && Math.abs(eventY - pos.y) <= fHeight/2)
				{
					SelInfo = gunstockInfo;
					CVibratorManager.SetVibe(20);
				}
				
				sprIcon = listLargeMuzzleIcons.get(UserInfo.nEquipedMuzzle);
				pos = sprIcon.getPosition();
				fWidth = sprIcon.getTexture().getWidth();
				fHeight = sprIcon.getTexture().getHeight();
				if(Math.abs(eventX - pos.x) <= fWidth/2 && Math.abs(eventY - pos.y) <= fHeight/2)
				{
					SelInfo = muzzleInfo;
					CVibratorManager.SetVibe(20);
				}
				
				sprIcon = listLargeMagazineIcons.get(UserInfo.nEquipedMagazine);
				pos = sprIcon.getPosition();
				fWidth = sprIcon.getTexture().getWidth();
				fHeight = sprIcon.getTexture().getHeight();
				if(Math.abs(eventX - pos.x) <= fWidth/2 && Math.abs(eventY - pos.y) <= fHeight/2)
				{
					SelInfo = magazineInfo;
					CVibratorManager.SetVibe(20);
				}
				
				sprIcon = listLargeBulletIcons.get(UserInfo.nEquipedBullet);
				pos = sprIcon.getPosition();
				fWidth = sprIcon.getTexture().getWidth();
				fHeight = sprIcon.getTexture().getHeight();
				if(Math.abs(eventX - pos.x) <= fWidth/2 && Math.abs(eventY - pos.y) <= fHeight/2)
				{
					SelInfo = bulletInfo;
					CVibratorManager.SetVibe(20);
				}
				
				SelInfo.TouchBegin(event);
			}
			@Override
			void SetTouchMove(MotionEvent event)
			{
				SelInfo.TouchMove(event);
			}
			@Override
			void SetTouchEnd(MotionEvent event)
			{
				SelInfo.TouchEnd(event);
			}
			@Override
			void FrameMove(float fElapsedTime)
			{
				SelInfo.FrameMove(fElapsedTime);
			}
			
			List<CCSprite> listPageDark = new LinkedList<CCSprite>();
			
			@Override
			void visit(GL10 gl)
			{
				super.visit(gl);
				
				sprRifleNames[UserInfo.nEquipedRifle].visit(gl);
				
				// Each stat reads the equipped entries from UserInfo's catalogs. The casts expect
				// each list to hold the matching info type.
				UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
				UserInfo.CBulletInfo bullet = (UserInfo.CBulletInfo) UserInfo.listBullet.get(UserInfo.nEquipedBullet);
				UserInfo.CGunBarrelInfo gunbarrel = (UserInfo.CGunBarrelInfo) UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel);
				UserInfo.CGunStockInfo gunstock = (UserInfo.CGunStockInfo) UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);
				UserInfo.CScopeInfo scope = (UserInfo.CScopeInfo) UserInfo.listScope.get(UserInfo.nEquipedScope);
				UserInfo.CMuzzleInfo muzzle = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
				
				// Damage shows rifle.fDamage as a whole percent, plus the bullet's bonus over 100:
				// fDamage 1.5 with a bullet at 120 shows 150 (+20%).
				float fRifleDmg = rifle.fDamage;
				float fBulletDmg = bullet.fDamage;
				int nDamage = (int)(fRifleDmg * 100);
				int nPlusDmg = (int) fBulletDmg - 100;
				DrawStatNum(gl, 615, 297, nDamage, null, sprPlus, nPlusDmg, sprPercent);
				
				// Range and bullet speed show the rifle value with a unit, plus the gun barrel's
				// percent over 100. Accuracy passes a bonus of 0, so its bracket is never drawn.
				float fRifleRange = rifle.fRange;
				float fGunBarrelRange = gunbarrel.fRange;
				int nRange = (int)fRifleRange;
				int nPlusRange = (int) fGunBarrelRange - 100;
				DrawStatNum(gl, 615, 272, nRange, sprWMeter, sprPlus, nPlusRange, sprPercent);
				
				float fRifleAccurcy = rifle.fAccuracy;
				int nAccurcy = (int)fRifleAccurcy;
				int nPlusAccurcy = 0;
				DrawStatNum(gl, 615, 247, nAccurcy, sprWPercent, sprPlus, nPlusAccurcy, sprPercent);
				
				int nBulletSpeed = (int) rifle.fBulletSpeed;
				int nPlusBulletSpeed = (int)(gunbarrel.fBulletSpeed) - 100;
				DrawStatNum(gl, 615, 221, nBulletSpeed, sprWMPS, sprPlus, nPlusBulletSpeed, sprPercent);
				
				// The recoil bonus is how far the muzzle value falls below 100, shown with a minus
				// sign: a muzzle at 85 shows -15%.
				int nRecoil = (int)rifle.fRecoil;
				int nMinusRecoil = 100-(int)muzzle.fRecoil;
				DrawStatNum(gl, 615, 196, nRecoil, null, sprMinus, nMinusRecoil, sprPercent);
				
				// Delay shows rifle.fDelay scaled by 1000. The bonus is the status level's delay
				// value divided by the gun stock's, less 100: a status value of 120 with a gun
				// stock at 1.0 gives +20.
				int nDelay = (int)(rifle.fDelay * 1000);
				float fGunStockPlus = (1.f / gunstock.fDelay);
				int nPlusDelay = (int)(UserInfo.listStatus.get(UserInfo.nDelayLV).fDelay * fGunStockPlus)-100;
				DrawStatNum(gl, 615, 171, nDelay, null, sprPlus, nPlusDelay, sprPercent);			
				
				// Scope and magazine values pass 0 as the bonus, so only the main number and any
				// unit are drawn.
				int nScopeScale = (int)scope.fScale;
				DrawStatNum(gl, 615, 146, nScopeScale, sprWPercent, null, 0, null);
				
				int nScopeSize = (int)scope.fSize;
				DrawStatNum(gl, 615, 121, nScopeSize, sprWPercent, null, 0, null);
				
				UserInfo.CMagazineInfo magazine = (UserInfo.CMagazineInfo) UserInfo.listMagazine.get(UserInfo.nEquipedMagazine);
				DrawStatNum(gl, 615, 96, magazine.nMaxBullet, null, null, 0, null);
				
				// Large icons are positioned here every frame, and SetTouchBegin hit-tests them at
				// these positions.
				CCSprite sprRifle = listLargeRifleIcons.get(UserInfo.nEquipedRifle);
				sprRifle.setPosition(411, height - 200);
				sprRifle.visit(gl);
				
				CCSprite sprScope = listLargeScopeIcons.get(UserInfo.nEquipedScope);
				sprScope.setPosition(326, height - 289);
				sprScope.visit(gl);
				
				CCSprite sprGunBarrel = listLargeGunBarrelIcons.get(UserInfo.nEquipedGunBarrel);
				sprGunBarrel.setPosition(412, height - 289);
				sprGunBarrel.visit(gl);
				
				CCSprite sprGunStock = listLargeGunStockIcons.get(UserInfo.nEquipedGunStock);
				sprGunStock.setPosition(498, height - 289);
				sprGunStock.visit(gl);
				
				CCSprite sprMuzzle = listLargeMuzzleIcons.get(UserInfo.nEquipedMuzzle);
				sprMuzzle.setPosition(326, height - 289 - 51);
				sprMuzzle.visit(gl);
				
				CCSprite sprMagazine = listLargeMagazineIcons.get(UserInfo.nEquipedMagazine);
				sprMagazine.setPosition(412, height - 289 - 51);
				sprMagazine.visit(gl);
				
				CCSprite sprBullet = listLargeBulletIcons.get(UserInfo.nEquipedBullet);
				sprBullet.setPosition(498, height - 340);
				sprBullet.visit(gl);
				// Quantity of the equipped bullet type, right-aligned just under its icon. The
				// lookup expects that type to be in the owned bullet map.
				lblaInfo.setString(""+UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity);
				lblaInfo.setPosition(530, height - 350);
				lblaInfo.setAnchorPoint(1, 0.5f);				
				lblaInfo.visit(gl);
				
				// Same stencil clip as the stage lists, using the strip mask, so only the visible
				// 238-wide window of the strip is drawn.
				gl.glEnable(gl.GL_STENCIL_TEST);
				gl.glStencilFunc(gl.GL_NEVER, 1, 1);
				gl.glStencilOp(gl.GL_INCR, gl.GL_INCR, gl.GL_INCR);
				
				mask.visit(gl);
				
				gl.glStencilFunc(gl.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(gl.GL_KEEP, gl.GL_KEEP, gl.GL_KEEP);
				
				SelInfo.visit(gl);
				
				gl.glDisable(gl.GL_STENCIL_TEST);
				
				// Page dots: one to start, then one more each time five items have been counted,
				// so the dot count is the number of pages, with at least one. For example, 5 items
				// give 1 dot, 6 give 2 and 11 give 3.
				Iterator<Integer> iter = SelInfo.listHaveItems.keySet().iterator();
				
				listPageDark.add(CCSprite.sprite("sorce/menu/menu_page_dark.png"));
				for(int i = 0; iter.hasNext();)
				{
					iter.next();
					if(i >= 5)
					{
						listPageDark.add(CCSprite.sprite("sorce/menu/menu_page_dark.png"));
						i = 0;
					}
					i++;
				}
				// Dots are centered on x 420 and spaced 20 apart, like the shop's dots centered on
				// 528.
				for(int i = 0, n = listPageDark.size(); i < n; i++)
				{
					float fCenter = 420.f;
					float fOrg = fCenter - (listPageDark.size()) * 10;
					listPageDark.get(i).setPosition(fOrg + i * 20, height - 369);
					listPageDark.get(i).visit(gl);
				}
				
				// fTargetX moves in steps of -240 per page, so -fTargetX/240 is the target page
				// number and the light sits on that dot: a target of -480 puts it on the third
				// dot. The dot list is cleared so the next frame rebuilds it.
				CCSprite sprLight = CCSprite.sprite("sorce/menu/menu_page_light.png");
				float fOrg = 420.f - (listPageDark.size()) * 10;
				float fPosX = fOrg + (-SelInfo.fTargetX / 240) * 20;
				sprLight.setPosition(fPosX, height - 369);
				sprLight.visit(gl);
				
				listPageDark.clear();
			}
			
			/**
			 * Draws "num[unit] (sign numGr unitGr)" starting at fX. Glyphs are spaced 7 units per
			 * digit, as counted by CJunMath.GetCiphers, plus small gaps. Null sprites are skipped,
			 * and the bracketed part is drawn only when nNumGr is nonzero. If GetCiphers returns 3
			 * for 150, a unit starts at fX+23.
			 */
			void DrawStatNum(GL10 gl, float fX, float fY, int nNum, CCSprite sprUnit,
					CCSprite sprSign, int nNumGr, CCSprite sprUnitGr)
			{
				int nCiper = CJunMath.GetCiphers(nNum);
				int nCiperGr = CJunMath.GetCiphers(nNumGr);
				lblaInfo.setPosition(fX, fY);
				lblaInfo.setString(""+nNum);
				lblaInfo.setAnchorPoint(0, 0.5f);
				lblaInfo.visit(gl);
				
				if(sprUnit != null)
				{
					sprUnit.setPosition(lblaInfo.getPosition().x + nCiper* 7 + 2, fY);
					sprUnit.visit(gl);
				}
				
				if(nNumGr != 0)
				{
					// The opening bracket follows the unit if there is one, otherwise the number.
					// The sign and green number follow the bracket, and the closing bracket
					// follows the green unit or, without one, the green number.
					if(sprUnit != null)
					{
						sprFrBracket.setPosition(sprUnit.getPosition().x + 
								sprUnit.getTextureRect().size.width + 2, fY);
						sprFrBracket.visit(gl);
					}
					else
					{
						sprFrBracket.setPosition(lblaInfo.getPosition().x + nCiper* 7 + 2, fY);
						sprFrBracket.visit(gl);
					}
					if(sprSign != null)
					{
						sprSign.setPosition(sprFrBracket.getPosition().x + 5, fY);
						sprSign.visit(gl);
						lblaInfoGr.setPosition(sprSign.getPosition().x + 
								sprSign.getTextureRect().size.width + 2, fY);
						lblaInfoGr.setString(""+nNumGr);
						lblaInfoGr.visit(gl);
					}
					else
					{
						lblaInfoGr.setPosition(sprFrBracket.getPosition().x + 5, fY);
						lblaInfoGr.setString(""+nNumGr);
						lblaInfoGr.visit(gl);
					}
					if(sprUnitGr != null)
					{
						sprUnitGr.setPosition(lblaInfoGr.getPosition().x + nCiperGr * 7, fY);
						sprUnitGr.visit(gl);
						sprBkBracket.setPosition(sprUnitGr.getPosition().x + 
								sprUnitGr.getTextureRect().size.width + 2, fY);
						sprBkBracket.visit(gl);
					}
					else
					{
						sprBkBracket.setPosition(lblaInfoGr.getPosition().x + nCiperGr * 7, fY);
						sprBkBracket.visit(gl);
					}
				}
			}
			
			/**
			 * Paged horizontal strip of owned items for one category. Pages are 240 units wide,
			 * five 48-unit icons each. fScrollX follows the finger while dragging and otherwise
			 * eases toward fTargetX, which is changed in whole pages and clamped by TouchEnd.
			 */
			class CItemInfo
			{
				float fScrollX = 0.f;
				float fOrgScrollX = 0.f;
				boolean m_bTouched = false;
				boolean m_bMoved = false;
				float fTargetX = 0.f;
				int nDir = 0;
				
				LinkedHashMap<Integer, UserInfo.CHaveItemInfo> listHaveItems = null;
				
				void visit(GL10 gl){}
				
				/**
				 * Moves toward fTargetX at 500 units per second and snaps when within one step. At
				 * 60 fps a step is about 8.3 units, so a full page takes about half a second.
				 */
				void FrameMove(float fElapsedTime)
				{
					float fMoveSpeed = 500 * fElapsedTime;
					if(Math.abs(fTargetX - fScrollX) > fMoveSpeed)
					{
						if(fTargetX > fScrollX)
						{
							fScrollX += fMoveSpeed;
						}
						else
						{
							fScrollX -= fMoveSpeed;
						}
					}
					else
					{
						fScrollX = fTargetX;
					}
				}
				
				void TouchBegin(MotionEvent event)
				{
					m_bTouched = true;
					m_bMoved = false;
					nDir = 0;
					fOrgScrollX = event.getX() * UserInfo.fScreenWidthScale;
				}
				
				/**
				 * nDir records the last direction: a finger moving right gives -1 (toward earlier
				 * items), and moving left gives +1. The gesture counts as a page swipe once the
				 * strip is more than 50 units from the target.
				 */
				void TouchMove(MotionEvent event)
				{
					float fMoveX = event.getX() * UserInfo.fScreenWidthScale;
					if(m_bTouched)
                    {
                    	if(fMoveX > fOrgScrollX)
                    	{
                    		nDir = -1;
                    	}
                    	else if(fMoveX < fOrgScrollX)
                    	{
                    		nDir = 1;
                    	}
                    	fScrollX += fMoveX - fOrgScrollX;
                    	fOrgScrollX = fMoveX;
                    }
					if(Math.abs(fScrollX - fTargetX) > 50)
					{
						m_bMoved = true;
					}
				}
				
				/**
				 * For a swipe, steps the target one page in the nDir direction and clamps it at 0
				 * on the near side. The far limit is the last page: 7 items give 7/5 = 1 full
				 * page, so the limit is -240. 10 items fill two pages exactly, so the limit is
				 * -(2-1)*240, also -240.
				 */
				void TouchEnd(MotionEvent event)
				{
					if(m_bMoved)
					{
	                	if(nDir < 0)
	                	{
	                		fTargetX += 240;
	                	}
	                	else if(nDir > 0)
	                	{
	                		fTargetX -= 240;
	                	}
	                	if(fTargetX > 0)
	                	{
	                		fTargetX = 0;
	                	}
	                	if(listHaveItems.size()%5 > 0)
	                	{
	                		float fLimit = -(listHaveItems.size()/5) * 240;
		                	if(fTargetX <= fLimit)
		                	{
		                		fTargetX = fLimit;
		                	}
	                	}
	                	else
	                	{
	                		float fLimit = -(listHaveItems.size()/5 - 1) * 240;
		                	if(fTargetX <= fLimit)
		                	{
		                		fTargetX = fLimit;
		                	}
	                	}
					}
					m_bTouched = false;
					m_bMoved = false;
				}
				
			}
			
			/**
			 * Strip of owned bullet types; each icon also carries the quantity.
			 */
			class CBulletInfo extends CItemInfo
			{
				public CBulletInfo()
				{
					listHaveItems = UserInfo.listHaveBullets;
				}
                
                @Override
                void TouchEnd(MotionEvent event)
                {
                	// Equip test shared by every category subclass. Only releases in the strip's x
                	// range 290..530 count, and an icon is hit within 24 units across and 16 up or
                	// down of its center at fScrollX+314+i*48. The hit key becomes the equipped
                	// index. This runs before super.TouchEnd, whether or not the touch was a
                	// swipe.
                	float eventX = event.getX() * UserInfo.fScreenWidthScale;
                	float eventY = height - event.getY() * UserInfo.fScreenHeightScale;
                	
                	if(eventX >= 290 && eventX < (290 + 240))
                	{
                		Iterator<Integer> iter = listHaveItems.keySet().iterator();
                		int i = 0;
                		while(iter.hasNext())
                		{
                			int nIndex = iter.next();
                			float fX = fScrollX + 314 + i * 48;
                			float fY = height - 394;
                			if(Math.abs(eventX - fX) <= 24 &&
                    				Math.abs(eventY - fY) <= 16)
                    		{
                    			UserInfo.nEquipedBullet = nIndex;
                    		}
                			i++;
                		}
                	}
                	super.TouchEnd(event);
                }
				
				@Override
				void visit(GL10 gl)
				{
					// Icons are laid out in the map's iteration order, the same order TouchEnd
					// uses to map a position back to a key.
					Iterator<Integer> iter = UserInfo.listHaveBullets.keySet().iterator();
	    			for(int i =0; iter.hasNext(); i++)
	    			{
	    				int nIndex = iter.next();
	    				CCSprite spr = listSmallBulletIcons.get(nIndex);
						spr.setPosition(fScrollX + 314+i*48, height - 394);
						spr.visit(gl);
						lblaInfo.setString(""+UserInfo.listHaveBullets.get(nIndex).nQuntity);
						lblaInfo.setPosition(fScrollX + 314+i*48 + 21, height - 403);
						lblaInfo.setAnchorPoint(1, 0.5f);						
						lblaInfo.visit(gl);
	    			}
				}
			}
			/**
			 * Gun barrel strip, with the same layout and equip test as CBulletInfo; a hit writes
			 * UserInfo.nEquipedGunBarrel.
			 */
			class CGunBarrelInfo extends CItemInfo
			{
				public CGunBarrelInfo()
				{
					listHaveItems = UserInfo.listHaveGunBarrels;
				}
                
                @Override
                void TouchEnd(MotionEvent event)
                {
                	float eventX = event.getX() * UserInfo.fScreenWidthScale;
                	float eventY = height - event.getY() * UserInfo.fScreenHeightScale;
                	
                	if(eventX >= 290 && eventX < (290 + 240))
                	{
                		Iterator<Integer> iter = listHaveItems.keySet().iterator();
                		int i = 0;
                		while(iter.hasNext())
                		{
                			int nIndex = iter.next();
                			float fX = fScrollX + 314 + i * 48;
                			float fY = height - 394;
                			if(Math.abs(eventX - fX) <= 24 &&
                    				Math.abs(eventY - fY) <= 16)
                    		{
                    			UserInfo.nEquipedGunBarrel = nIndex;
                    		}
                			i++;
                		}
                	}
                	super.TouchEnd(event);
                }
				
				@Override
				void visit(GL10 gl)
				{
					Iterator<Integer> iter = UserInfo.listHaveGunBarrels.keySet().iterator();
	    			for(int i =0; iter.hasNext(); i++)
	    			{
	    				int nIndex = iter.next();
	    				CCSprite spr = listSmallGunBarrelIcons.get(nIndex);
						spr.setPosition(fScrollX + 314+i*48, height - 394);
						spr.visit(gl);
	    			}
				}
			}
			/**
			 * Gun stock strip, with the same layout and equip test; a hit writes
			 * UserInfo.nEquipedGunStock.
			 */
			class CGunStockInfo extends CItemInfo
			{
				public CGunStockInfo()
				{
					listHaveItems = UserInfo.listHaveGunStocks;
				}
                
                @Override
                void TouchEnd(MotionEvent event)
                {
                	float eventX = event.getX() * UserInfo.fScreenWidthScale;
                	float eventY = height - event.getY() * UserInfo.fScreenHeightScale;
                	
                	if(eventX >= 290 && eventX < (290 + 240))
                	{
                		Iterator<Integer> iter = listHaveItems.keySet().iterator();
                		int i = 0;
                		while(iter.hasNext())
                		{
                			int nIndex = iter.next();
                			float fX = fScrollX + 314 + i * 48;
                			float fY = height - 394;
                			if(Math.abs(eventX - fX) <= 24 &&
                    				Math.abs(eventY - fY) <= 16)
                    		{
                    			UserInfo.nEquipedGunStock = nIndex;
                    		}
                			i++;
                		}
                	}
                	super.TouchEnd(event);
                }
				
				@Override
				void visit(GL10 gl)
				{
					Iterator<Integer> iter = UserInfo.listHaveGunStocks.keySet().iterator();
	    			for(int i =0; iter.hasNext(); i++)
	    			{
	    				int nIndex = iter.next();
	    				CCSprite spr = listSmallGunStockIcons.get(nIndex);
						spr.setPosition(fScrollX + 314+i*48, height - 394);
						spr.visit(gl);
	    			}
				}
			}
			/**
			 * Magazine strip, with the same layout and equip test; a hit writes
			 * UserInfo.nEquipedMagazine.
			 */
			class CMagazineInfo extends CItemInfo
			{
				public CMagazineInfo()
				{
					listHaveItems = UserInfo.listHaveMagazines;
				}
                
                @Override
                void TouchEnd(MotionEvent event)
                {
                	float eventX = event.getX() * UserInfo.fScreenWidthScale;
                	float eventY = height - event.getY() * UserInfo.fScreenHeightScale;
                	
                	if(eventX >= 290 && eventX < (290 + 240))
                	{
                		Iterator<Integer> iter = listHaveItems.keySet().iterator();
                		int i = 0;
                		while(iter.hasNext())
                		{
                			int nIndex = iter.next();
                			float fX = fScrollX + 314 + i * 48;
                			float fY = height - 394;
                			if(Math.abs(eventX - fX) <= 24 &&
                    				Math.abs(eventY - fY) <= 16)
                    		{
                    			UserInfo.nEquipedMagazine = nIndex;
                    		}
                			i++;
                		}
                	}
                	super.TouchEnd(event);
                }
				
				@Override
				void visit(GL10 gl)
				{
					Iterator<Integer> iter = UserInfo.listHaveMagazines.keySet().iterator();
	    			for(int i =0; iter.hasNext(); i++)
	    			{
	    				int nIndex = iter.next();
	    				CCSprite spr = listSmallMagazineIcons.get(nIndex);
						spr.setPosition(fScrollX + 314+i*48, height - 394);
						spr.visit(gl);
	    			}
				}
			}
			/**
			 * Muzzle strip, with the same layout and equip test; a hit writes
			 * UserInfo.nEquipedMuzzle.
			 */
			class CMuzzlesInfo extends CItemInfo
			{
				public CMuzzlesInfo()
				{
					listHaveItems = UserInfo.listHaveMuzzles;
				}
                
                @Override
                void TouchEnd(MotionEvent event)
                {
                	float eventX = event.getX() * UserInfo.fScreenWidthScale;
                	float eventY = height - event.getY() * UserInfo.fScreenHeightScale;
                	
                	if(eventX >= 290 && eventX < (290 + 240))
                	{
                		Iterator<Integer> iter = listHaveItems.keySet().iterator();
                		int i = 0;
                		while(iter.hasNext())
                		{
                			int nIndex = iter.next();
                			float fX = fScrollX + 314 + i * 48;
                			float fY = height - 394;
                			if(Math.abs(eventX - fX) <= 24 &&
                    				Math.abs(eventY - fY) <= 16)
                    		{
                    			UserInfo.nEquipedMuzzle = nIndex;
                    		}
                			i++;
                		}
                	}
                	super.TouchEnd(event);
                }
				
				@Override
				void visit(GL10 gl)
				{
					Iterator<Integer> iter = UserInfo.listHaveMuzzles.keySet().iterator();
	    			for(int i =0; iter.hasNext(); i++)
	    			{
	    				int nIndex = iter.next();
	    				CCSprite spr = listSmallMuzzleIcons.get(nIndex);
						spr.setPosition(fScrollX + 314+i*48, height - 394);
						spr.visit(gl);
	    			}
				}
			}
			/**
			 * Scope strip, with the same layout and equip test; a hit writes
			 * UserInfo.nEquipedScope.
			 */
			class CScopeInfo extends CItemInfo
			{
				public CScopeInfo()
				{
					listHaveItems = UserInfo.listHaveScopes;
				}
                
                @Override
                void TouchEnd(MotionEvent event)
                {
                	float eventX = event.getX() * UserInfo.fScreenWidthScale;
                	float eventY = height - event.getY() * UserInfo.fScreenHeightScale;
                	
                	if(eventX >= 290 && eventX < (290 + 240))
                	{
                		Iterator<Integer> iter = listHaveItems.keySet().iterator();
                		int i = 0;
                		while(iter.hasNext())
                		{
                			int nIndex = iter.next();
                			float fX = fScrollX + 314 + i * 48;
                			float fY = height - 394;
                			if(Math.abs(eventX - fX) <= 24 &&
                    				Math.abs(eventY - fY) <= 16)
                    		{
                    			UserInfo.nEquipedScope = nIndex;
                    		}
                			i++;
                		}
                	}
                	super.TouchEnd(event);
                }
				
				@Override
				void visit(GL10 gl)
				{
					Iterator<Integer> iter = UserInfo.listHaveScopes.keySet().iterator();
	    			for(int i =0; iter.hasNext(); i++)
	    			{
	    				int nIndex = iter.next();
	    				CCSprite spr = listSmallScopeIcons.get(nIndex);
						spr.setPosition(fScrollX + 314+i*48, height - 394);
						spr.visit(gl);
	    			}
				}
			}
			/**
			 * Rifle strip, with the same layout and equip test; a hit writes
			 * UserInfo.nEquipedRifle, which also picks the name strip and large icon.
			 */
			class CRifleInfo extends CItemInfo
			{
				public CRifleInfo()
				{
					listHaveItems = UserInfo.listHaveRifles;
				}
                
                @Override
                void TouchEnd(MotionEvent event)
                {
                	float eventX = event.getX() * UserInfo.fScreenWidthScale;
                	float eventY = height - event.getY() * UserInfo.fScreenHeightScale;
                	
                	if(eventX >= 290 && eventX < (290 + 240))
                	{
                		Iterator<Integer> iter = listHaveItems.keySet().iterator();
                		int i = 0;
                		while(iter.hasNext())
                		{
                			int nIndex = iter.next();
                			float fX = fScrollX + 314 + i * 48;
                			float fY = height - 394;
                			if(Math.abs(eventX - fX) <= 24 &&
                    				Math.abs(eventY - fY) <= 16)
                    		{
                    			UserInfo.nEquipedRifle = nIndex;
                    		}
                			i++;
                		}
                	}
                	super.TouchEnd(event);
                }
				
				@Override
				void visit(GL10 gl)
				{
					Iterator<Integer> iter = UserInfo.listHaveRifles.keySet().iterator();
	    			for(int i = 0; iter.hasNext(); i++)
	    			{
	    				int nIndex = iter.next();
	    				CCSprite spr = listSmallRifleIcons.get(nIndex);
						spr.setPosition(fScrollX + 314+i*48, height - 394);
						spr.visit(gl);
	    			}
				}
			}
		}
		
		/**
		 * Base for the room pages. It draws the page's lit tab and background when present; the
		 * other hooks do nothing unless overridden.
		 */
		class CMenu
		{
			CCSprite sprBtnOn;
			CCSprite sprBG;
			
			public CMenu()
			{
				
			}
			
			void visit(GL10 gl)
			{
				if(sprBtnOn != null)
				{
					sprBtnOn.visit(gl);
				}
				if(sprBG != null)
				{
					sprBG.visit(gl);
				}
			}
			void Init()
			{
				
			}
			void SetTouchBegin(MotionEvent event)
			{
				
			}
			void SetTouchMove(MotionEvent event)
			{
				
			}
			void SetTouchEnd(MotionEvent event)
			{
				
			}
			void FrameMove(float fElapsedTime)
			{
				
			}
			void onRestoreInstanceState(Bundle inState)
			{
				
			}
			void onSaveInstanceState(Bundle outState)
			{
				
			}
		}
	}
	
    /**
     * Private so that Create controls the single instance. It waits one second, then sets up
     * sound, the tab and toggle sprites, the 800x480 design size and all four sub-menus. width and
     * height are set before the sub-menus are built because CMyRoom's constructor positions its
     * sprites from height. m_ReadyFillter is created before they are set, so it uses literal
     * sizes.
     */
    private MenuLayer()    
    { 	
    	synchronized(this)
    	{
        	try {
        		Thread.sleep(1000);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    		Activity activity = (Activity)CCDirector.sharedDirector().getActivity();
    		m_audioManager = (AudioManager)activity.getSystemService(activity.AUDIO_SERVICE);
    		
    		m_mp = MediaPlayer.create(activity, R.raw.main_menu);
    		 
    		// Pool of up to five streams on the music stream. The ids it returns are the ones
    		// later passed to play.
    		sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
    		sound_button = sound_pool.load(activity, R.raw.menu_button, 0);
    		sound_cardspin = sound_pool.load(activity, R.raw.itemshop_cardspin, 0);
    		
    		nSceneMode = 0;
    		bVisited = false;
    		thisLayer = this;

    		m_ReadyFillter = CCColorLayer.node(ccColor4B.ccc4(0x00, 0x00, 0x00, 0x80), 800, 480);
    		
    		width = 800;
    		height = 480;
    		
    		m_sprVibeState = CCSprite.sprite("sorce/menu/Off_Butten.png");
    		m_sprVibeState.setPosition(123, height-439);
    		m_sprVibeState.setAnchorPoint(0.5f, 0.5f);
    		m_sprSoundState = CCSprite.sprite("sorce/menu/Off_Butten.png");
    		m_sprSoundState.setPosition(225, height-439);
    		m_sprSoundState.setAnchorPoint(0.5f, 0.5f);
    		
    		// Tabs are anchored at their top-left corner, so each position is the tab's top-left,
    		// and ccTouchesBegan tests a box extending right and down from it.
    		m_sprButtons[0] = CCSprite.sprite("sorce/menu/menu_select_training.png");
    		m_sprButtons[0].setPosition(14, height-140);
    		m_sprButtons[0].setAnchorPoint(0, 1);
    		m_sprButtons[1] = CCSprite.sprite("sorce/menu/menu_select_mission.png");
    		m_sprButtons[1].setPosition(17, height-140-54);
    		m_sprButtons[1].setAnchorPoint(0, 1);
    		m_sprButtons[2] = CCSprite.sprite("sorce/menu/menu_select_itemshop.png");
    		m_sprButtons[2].setPosition(14, height-140-104);
    		m_sprButtons[2].setAnchorPoint(0, 1);
    		m_sprButtons[3] = CCSprite.sprite("sorce/menu/menu_select_myroom.png");
    		m_sprButtons[3].setPosition(14, height-140-157);
    		m_sprButtons[3].setAnchorPoint(0, 1);
    		
    		m_trainingSelect = new CTrainingSelect();
    		m_missionSelect = new CMissionSelect();
    		m_itemshopSelect = new CItemShop();
    		m_myroom = new CMyRoom();
    		
    		goldUI = new CGoldUI(m_nGold);
    		
    		m_sprActiveButton = m_sprButtons[0];
    		
			// The training list is the first sub-menu shown.
			SetSubMenu(0);
    		
    		CCDirector.sharedDirector().setDisplayFPS(false);
    		
    		// Shows UserInfo.nOneKillPoint; visit refreshes the text every frame.
    		lblaOP = CCLabelAtlas.label("", "sorce/menu/Font_OnekillPoint.png", 12, 15, '0');
    		lblaOP.setAnchorPoint(0, 0.5f);
    		lblaOP.setPosition(704, height - 59);
    		
    		this.setIsTouchEnabled(true);
    		
    		// Logs heap figures in whole megabytes; integer division shows anything under 1 MB as
    		// 0.
    		Log.d("TAG", "TOTAL MEMORY : " + Runtime.getRuntime().totalMemory()/(1024*1024) + "MB");
    		Log.d("TAG", "MAX MEMORY : " + Runtime.getRuntime().maxMemory()/(1024*1024) + "MB");
    		Log.d("TAG", "FREE MEMORY : " + Runtime.getRuntime().freeMemory()/(1024*1024) + "MB");
    		Log.d("TAG", "ALLOCATION MEMORY : " + (Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/(1024*1024) + "MB");
    	}
	}
	
	CMyRoom m_myroom;
	
	/**
	 * Background sprite. It is null after a stage start until Init reloads it, which visit checks
	 * for.
	 */
	CCSprite m_BGSprite;
    /**
     * Runs on every Create but does its work only once, until GameStart or TraningStart clear
     * m_bInited. It reloads the background, recreates any released audio, resets collectible
     * states, rebuilds sub-menus a stage start set to null, reselects the last tab shown and
     * starts FrameMove.
     */
    void Init()   
    {   
    	if(m_bInited) return;
    	bReady = false;
    	bVisited = false;
    	
		ZombieVSSniperActivity activity = (ZombieVSSniperActivity)
				CCDirector.sharedDirector().getActivity();
    			
		m_BGSprite = CCSprite.sprite("sorce/menu/Menu_background.png");
    	m_BGSprite.setColor(ccColor3B.ccc3(256, 256, 256));
		m_BGSprite.setPosition(width/2, height/2);
		
		if(m_mp == null)
		{
			m_mp = MediaPlayer.create(activity, R.raw.main_menu);
		}
		if(sound_pool == null)
		{
			sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
    		sound_button = sound_pool.load(activity, R.raw.menu_button, 0);
    		sound_cardspin = sound_pool.load(activity, R.raw.itemshop_cardspin, 0);
		}
		
		// Keys are (i+1)*100+j, so this covers 100..119 up to 2000..2019. Every entry not already
		// collected goes back to the none state, and missing keys are skipped.
		for(int i = 0; i < 20; i++)
		{
			for(int j = 0; j < 20; j++)
			{
				int nIndex = (i+1)*100+j;
				UserInfo.CBottleItemInfo item = UserInfo.listBottleItemInfo.get(nIndex);
				if(item != null && item.m_byState != UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET)
				{
					item.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_NONE;
				}
			}
		}
		
		// Keys are (i+1)*10000+(j+1)*100+k: i=0, j=0, k=0 gives 10100, and i=4, j=4, k=19 gives
		// 50519. Entries not yet collected are reset the same way.
		for(int i = 0; i < 5; i++)
		{
			for(int j = 0; j < 5; j++)
			{
				for(int k = 0; k < 20; k++)
				{
					int nIndex = (i+1)*10000+(j+1)*100+k;
					UserInfo.CTrainingOPInfo info = UserInfo.listTrainingOPInfo.get(nIndex);
					if(info != null && info.m_byState != UserInfo.CTrainingOPInfo.STATE_GET)
					{
						info.m_byState = UserInfo.CTrainingOPInfo.STATE_NONE;
					}
				}
			}
		}

		// Sub-menus are set to null when a stage starts, so they are recreated here before Init.
		// Their own guards make repeat calls no-ops.
		if(m_trainingSelect == null)
		{
			m_trainingSelect = new CTrainingSelect();
		}
		m_trainingSelect.Init();
		if(m_itemshopSelect == null)
		{
			m_itemshopSelect = new CItemShop();
		}
		m_itemshopSelect.Init();
		if(m_missionSelect == null)
		{
			m_missionSelect = new CMissionSelect();
		}
		m_missionSelect.Init();
		if(m_myroom == null)
		{
			m_myroom = new CMyRoom();
		}
		m_myroom.Init();
		
		// Restores the sub-menu that matches the highlighted tab, so returning from a stage shows
		// the same screen.
		for(int i = 0; i < 4; i++)
		{
			if(m_sprActiveButton == m_sprButtons[i])
			{
				SetSubMenu(i);
				break;
			}
		}
		
		// schedule finds FrameMove by name. It is unscheduled again on save and when a stage
		// starts.
		schedule("FrameMove");
		
    	m_bInited = true;
    	goldUI.SetScore();
    	// Tops up bullet type 0 to 20 whenever the menu opens with fewer. The map must contain key
    	// 0.
    	if(UserInfo.listHaveBullets.get(0).nQuntity < 20)
    	{
    		UserInfo.listHaveBullets.get(0).nQuntity = 20;
    	}
    	
    	activity.viewAdView(0);
    }
	
	/**
	 * Builds the singleton on first use and always calls Init, which does nothing if the menu is
	 * already set up.
	 */
	public static MenuLayer Create()       
	{       
		if(m_menulayer == null)
		{
			m_menulayer = new MenuLayer();        
		}  
		m_menulayer.Init();
		return m_menulayer;   
	} 
	
	/**
	 * Audio is released in onSaveInstanceState, so it is rebuilt before the base class restores
	 * the rest.
	 */
	@Override
	public void RestoreSavedInstanceState(Bundle inState)
	{
		ResumeSound();
		super.RestoreSavedInstanceState(inState);
	}
	
	/**
	 * Recreates whichever of the music player and sound pool is missing, and reschedules
	 * FrameMove. Clearing bVisited after a new player is created lets the next frame start the
	 * music again.
	 */
	public void ResumeSound()
	{
		Activity activity = CCDirector.sharedDirector().getActivity();
		if(m_mp == null)
		{
			m_mp = MediaPlayer.create(activity, R.raw.main_menu);
			bVisited = false;
		}
		
		if(sound_pool == null)
		{
			sound_pool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
    		sound_button = sound_pool.load(activity, R.raw.menu_button, 0);
    		sound_cardspin = sound_pool.load(activity, R.raw.itemshop_cardspin, 0);
		}
		schedule("FrameMove");
	}
	
	/**
	 * Stops and releases all audio and stops updates before the base class saves. The saved
	 * layerName matches toString.
	 */
	@Override
	public synchronized void  onSaveInstanceState(Bundle outState)
	{
		if(m_mp != null)
    	{
    		m_mp.stop();
    		m_mp.release();
    		m_mp = null;
    	}

		if(sound_pool != null)
		{
			sound_pool.release();
			sound_pool = null;
		}
		outState.putString("layerName", "MenuLayer");
		unschedule("FrameMove");
		super.onSaveInstanceState(outState);
	}
	
    @Override
    public synchronized void onExit()   
    {   
    	super.onExit();
    }
        
    @Override
    public synchronized void onBackPressed()   
    {   
    }    
    
    /**
     * Every press vibrates briefly and is converted to y-up design coordinates. It is then checked
     * against the tabs, passed to the active sub-menu (the new one if a tab was hit), and checked
     * against the vibration and sound toggles.
     */
    @Override
    public boolean ccTouchesBegan(MotionEvent event) 
	{   
    	float fX = event.getX() * UserInfo.fScreenWidthScale;
    	float fY = height - event.getY() * UserInfo.fScreenHeightScale;
    	
    	CGPoint eventPos = new CGPoint();
    	eventPos.x = fX;
    	eventPos.y = fY;
    	
    	CVibratorManager.SetVibe(10);
    	
        // Tab boxes extend right and down from the top-left anchor, edges included. A tab at (14,
        // 340) with, say, a 200x50 texture accepts x 14..214 and y 290..340.
        for(int i = 0; i < 4; i++)
        {
            float fPosX = m_sprButtons[i].getPosition().x;
            float fPosY = m_sprButtons[i].getPosition().y;
            
            float fWidth = m_sprButtons[i].getTexture().getWidth();
            float fHeight = m_sprButtons[i].getTexture().getHeight();           
            
            //검사
            if(eventPos.x >= fPosX && eventPos.x <= fPosX + fWidth &&
            		eventPos.y <= fPosY && eventPos.y >= fPosY - fHeight)
            {
            	// The tab switch is synchronized on the layer, the same lock that visit and the
            	// start methods hold, so the sub-menu does not change in the middle of a draw.
            	synchronized(this)
            	{
            		m_sprActiveButton = m_sprButtons[i];

        			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        			sound_pool.play(sound_button, fVolume, fVolume, 0, 0, 1.f);
        			
            		SetSubMenu(i);
        			CVibratorManager.SetVibe(20);
            	}
            }
        }
        
        if(m_activeSubMenu != null)
        {
            m_activeSubMenu.SetTouchBegin(event);
        }
        
        // Toggle hit boxes are twice the sprite's size in each direction and centered on it,
        // giving a bigger target.
        float fWidth = m_sprVibeState.getTexture().getWidth()*2;
        float fHeight = m_sprVibeState.getTexture().getHeight()*2;     
        float fPosX = m_sprVibeState.getPosition().x - fWidth/2;
        float fPosY = m_sprVibeState.getPosition().y + fHeight/2;
        
        if(eventPos.x >= fPosX && eventPos.x <= fPosX + fWidth &&
        		eventPos.y <= fPosY && eventPos.y >= fPosY - fHeight)
        {
        	CVibratorManager.SetVibeSwitch();
        }
        
        fWidth = m_sprSoundState.getTexture().getWidth()*2;
        fHeight = m_sprSoundState.getTexture().getHeight()*2;     
        fPosX = m_sprSoundState.getPosition().x - fWidth/2;
        fPosY = m_sprSoundState.getPosition().y + fHeight/2;
        
        if(eventPos.x >= fPosX && eventPos.x <= fPosX + fWidth &&
        		eventPos.y <= fPosY && eventPos.y >= fPosY - fHeight)
        {
        	// Turning sound off only stops the player. Turning it on releases and recreates the
        	// player before starting it, since a stopped MediaPlayer cannot be started again
        	// without being prepared. Music is left alone when the player is null.
        	if(UserInfo.bSoundState)
            {
        		UserInfo.bSoundState = false;
        		if(m_mp != null)
        		{
        			m_mp.stop();
        		}
            }
            else
            {
            	UserInfo.bSoundState = true;
            	if(m_mp != null)
            	{
            		m_mp.release();
            		m_mp = MediaPlayer.create(CCDirector.sharedDirector().getActivity(), R.raw.main_menu);
            		m_mp.setLooping(true);
            		m_mp.start();
            	}
            }
        }

        return super.ccTouchesBegan(event);   
    }
	
    @Override
    public boolean ccTouchesMoved(MotionEvent event) 
    {
        if(m_activeSubMenu != null)
        {
            m_activeSubMenu.SetTouchMove(event);
        }
        return super.ccTouchesMoved(event);
    }
	
    @Override
    public boolean ccTouchesEnded(MotionEvent event) 
    {
        if(m_activeSubMenu != null)
        {
            m_activeSubMenu.SetTouchEnd(event);
        }
        return super.ccTouchesEnded(event);
    }
	
    /**
     * On the first update it makes sure a player exists, then switches visit into drawing mode.
     * After that, only the active sub-menu is advanced.
     */
    public void FrameMove(float fElapsedTime)
    {
    	if(nSceneMode == 0)
    	{
    		if(m_mp == null)
    		{
    			m_mp = MediaPlayer.create(CCDirector.sharedDirector().getActivity(), R.raw.main_menu);
    		}
    	}
    	nSceneMode = 1;
    	
    	if(m_activeSubMenu != null)
    	{
    		m_activeSubMenu.FrameMove(fElapsedTime);
    	}
    }
	
    /**
     * An unknown index leaves no sub-menu active; the touch and draw paths check for null.
     */
    public void SetSubMenu(int i)
    {
        m_activeSubMenu = null;
        switch(i)
        {
        case 0://트레이닝
            m_activeSubMenu = m_trainingSelect;
            break;
        case 1://미션
            m_activeSubMenu = m_missionSelect;
            break;
        case 2://아이템상점
            m_activeSubMenu = m_itemshopSelect;
            break;
        case 3://마이룸
            m_activeSubMenu = m_myroom;
            break;
        }
    }
    
    @Override
    public String toString()
    {
    	return "MenuLayer";
    }
    
    /**
     * Takes the absolute x and y gaps between the two points and returns the length that
     * CJunMath.getJunVec2Length computes for them.
     */
    float getButtonDistance(CGPoint pos1, CGPoint pos2)
    {
    	CGPoint vecDis = new CGPoint();
    	vecDis.x = Math.abs(pos1.x - pos2.x);
    	vecDis.y = Math.abs(pos1.y - pos2.y);
    	return CJunMath.getJunVec2Length(vecDis);
    }


	/**
	 * Synchronized with the touch and start methods. Before the first FrameMove only the clear
	 * color is set. After that it clears color, depth and stencil each frame, which the sub-menus'
	 * stencil masks depend on. It then draws back to front: background, highlighted tab, points,
	 * score, sub-menu, ready dimmer, and the off markers for vibration and sound.
	 */
	@Override
	public synchronized void visit(GL10 gl) 
	{
		if(nSceneMode == 0)
		{
			gl.glClearColor(0.f, 0.f, 0.f, 1.f);
		}
		else
		{
			gl.glClearColor(0.f, 0.f, 0.f, 1.f);
	        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | 
	        		GL10.GL_DEPTH_BUFFER_BIT |
	        		GL10.GL_STENCIL_BUFFER_BIT);

	        if(m_BGSprite != null)
	        {
	        	m_BGSprite.visit(gl);
	        }
	        m_sprActiveButton.visit(gl);
	        
	        lblaOP.setString(""+UserInfo.nOneKillPoint);
	        lblaOP.visit(gl);
	        
	        goldUI.visit(gl);
	        if(m_activeSubMenu != null)
	        {
	        	m_activeSubMenu.visit(gl);
	        }
	        if(bReady)
	        {
		        m_ReadyFillter.visit(gl);
	        }
	        // Music starts on the first drawn frame rather than in Init, and only if sound is on.
	        if(!bVisited)
	        {
	        	if(m_mp != null && UserInfo.bSoundState)
	        	{
	        		m_mp.setLooping(true);
	        		m_mp.start();
	        	}
	        	bVisited = true;
	        }        
	        
	        if(!CVibratorManager.GetIsVibeOn())
	        {
	            m_sprVibeState.visit(gl);
	        }
	        if(!UserInfo.bSoundState)
	        {
		        m_sprSoundState.visit(gl);
	        }
		}
	}
	/**
	 * Scheduled by name 0.1 s after a mission tap, and unscheduled first so it runs once. It reads
	 * the chosen stage before releasing the sub-menus, then frees the menu's sprites, textures and
	 * audio, and clears m_bInited so the next Create rebuilds everything. Finally it posts
	 * m_LoadingStartHandler and shows a GameLayer for the stage in a new scene that replaces the
	 * current one.
	 */
	public synchronized void GameStart(float fElapsedTime)
	{
		unschedule("GameStart");
		unschedule("FrameMove");
		
		m_BGSprite.removeAllChildren(true);
		m_BGSprite = null;
        CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Menu_background.png");
        
        lblaOP.removeAllChildren(true);
        
        m_ReadyFillter.removeAllChildren(true);
        
		int nSelStage = m_missionSelect.nSelectedStage;
		m_trainingSelect.Release();
		m_trainingSelect = null;
		m_itemshopSelect.Release();
		m_itemshopSelect = null;
		m_missionSelect.Release();
		m_missionSelect = null;
		m_myroom.Release();
		m_myroom = null;

		m_mp.setLooping(false);
		m_mp.stop();
		m_mp.release();
		m_mp = null;
		sound_pool.release();
		sound_pool = null;
		
		m_bInited = false;
		
		ZombieVSSniperActivity activity = (ZombieVSSniperActivity)
				CCDirector.sharedDirector().getActivity();
		
        activity.m_LoadingStartHandler.sendMessage(
        		activity.m_LoadingStartHandler.obtainMessage());
        
		GameLayer layer = GameLayer.Create();
		layer.SetStage(nSelStage);
		ZombieVSSniperActivity.m_activeScene = null;
		ZombieVSSniperActivity.m_activeScene = CCScene.node_2();
		ZombieVSSniperActivity.m_activeScene.addChild(layer, 0);
		CCDirector.sharedDirector().replaceScene(ZombieVSSniperActivity.m_activeScene);
	}
	
	/**
	 * Same teardown as GameStart, but the stage comes from the training list and a TraningLayer is
	 * shown.
	 */
	public synchronized void TraningStart(float fElapsedTime)
    {   	
		unschedule("TraningStart");
		unschedule("FrameMove");
		
		m_BGSprite.removeAllChildren(true);
		m_BGSprite = null;
        CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Menu_background.png");
        
        lblaOP.removeAllChildren(true);
        
        m_ReadyFillter.removeAllChildren(true);
        
		int nSelStage = m_trainingSelect.nSelectedStage;
		m_trainingSelect.Release();
		m_trainingSelect = null;
		m_itemshopSelect.Release();
		m_itemshopSelect = null;
		m_missionSelect.Release();
		m_missionSelect = null;
		m_myroom.Release();
		m_myroom = null;

		m_mp.setLooping(false);
		m_mp.stop();
		m_mp.release();
		m_mp = null;
		sound_pool.release();
		sound_pool = null;
		
		m_bInited = false;
		
		ZombieVSSniperActivity activity = (ZombieVSSniperActivity)
				CCDirector.sharedDirector().getActivity();
		
        activity.m_LoadingStartHandler.sendMessage(
        		activity.m_LoadingStartHandler.obtainMessage());
        
        TraningLayer layer = TraningLayer.Create();
		layer.SetStage(nSelStage);
		ZombieVSSniperActivity.m_activeScene = null;
		ZombieVSSniperActivity.m_activeScene = CCScene.node_2();
		ZombieVSSniperActivity.m_activeScene.addChild(layer, 0);
		CCDirector.sharedDirector().replaceScene(ZombieVSSniperActivity.m_activeScene);		
    }
	/**
	 * Confirms or cancels the pending card. true runs the visible mall's ItemBuy; false only
	 * clears m_BuyItem so presses are accepted again.
	 */
	public synchronized void SetItemBuy(boolean bOK)
	{
		if(bOK)
		{
			m_itemshopSelect.activeMall.ItemBuy();
		}
		else
		{
			m_itemshopSelect.m_BuyItem = null;
		}
	}
	
	/**
	 * Forwards to the point mall, which posts m_PointBuyHandler.
	 */
	public synchronized void SetPointBuy()
	{
		m_itemshopSelect.pointMall.PointBuy();
	}
	
	/**
	 * Commits the status page's pending points through CMenu_Status.StatusUp.
	 */
	public synchronized void StatusUp()
	{
		m_myroom.statusMenu.StatusUp();
	}
	
	/**
	 * Score label drawn at the top; SetScore copies UserInfo.nScore into it.
	 */
	class CGoldUI
	{
		int m_nCiphers = 0;
		CCLabelAtlas lblaGold;
		public CGoldUI(long nGold)
		{
			m_nCiphers = GetCiphers(nGold);
			lblaGold = CCLabelAtlas.label(""+nGold, "sorce/menu/Font_Score.png", 12, 15, '0');
			lblaGold.setPosition(438, height - 60);
			lblaGold.setAnchorPoint(0, 0.5f);
		}
		
		/**
		 * Counts decimal digits, up to 16, by testing from 10^15 downward: 4521 first gives a
		 * quotient of at least 1 at 1000, so it returns 4. Zero and negative values fall through
		 * and return 1.
		 */
		int GetCiphers(long nGold)
		{
			long lMax = 1;
			for(int i = 0; i < 15; i++) lMax *= 10;
			int nCiphers = 16;
			for(; nCiphers > 0; nCiphers--)
			{
				if(nGold/lMax >= 1)
				{
					return nCiphers;
				}
				lMax /= 10;
			}
			return 1;
		}
		
		void visit(GL10 gl)
		{
			lblaGold.visit(gl);
		}
		
		void SetScore()
		{
			m_nCiphers = GetCiphers(UserInfo.nScore);
			lblaGold.setString(""+UserInfo.nScore);
			lblaGold.setPosition(438, height - 60);
		}
	}
	
	
}
