/*
 * Shared constant tables: debug flags, a message code, two separate key-code schemes, game states,
 * and bit flags for directions, drawing anchors and bitmap effects.
 */
package qualeren.jun.sniper;

public class Cons {
	public static final String ERRORTAG = "BIGERROR";
	public static final boolean DEBUG = false;
	public static final boolean DEBUGMMSG = false;
	
	public static final int HANDLER_TOAST	=0;
	
	/**
	 * Device key codes: 0 means no key and digits 0-9 map to 1-10. UP is 15 and DOWN is 16,
	 * despite the listing order.
	 */
	public static final int _KEY_NON			=0;
	public static final int _KEY_0			=1;
	public static final int _KEY_1			=2;
	public static final int _KEY_2			=3;
	public static final int _KEY_3			=4;
	public static final int _KEY_4			=5;
	public static final int _KEY_5			=6;
	public static final int _KEY_6			=7;
	public static final int _KEY_7			=8;
	public static final int _KEY_8			=9;
	public static final int _KEY_9			=10;
	public static final int _KEY_STAR		=11;
	public static final int _KEY_SHARP		=12;
	public static final int _KEY_LEFT		=13;
	public static final int _KEY_RIGHT		=14;
	public static final int _KEY_DOWN		=16;
	public static final int _KEY_UP			=15;
	public static final int _KEY_OK			=17;
	public static final int _KEY_MENU		=18;
	public static final int _KEY_SELECT		=19;
	public static final int _KEY_CLR		=20;

	/**
	 * KEY_NONE and KEY_NON both equal -1.
	 */
	public static final int KEY_NONE		=-1;

	/**
	 * A second, separate key scheme from 0 to 5. Its values overlap the codes above, so the two
	 * schemes must not be mixed.
	 */
	public static final int  KEY_NON	 	= 	-1;
	public static final int  KEY_UP 		= 	0;
	public static final int  KEY_DOWN 		= 	1;
	public static final int  KEY_OK 		= 	2;
	public static final int  KEY_CAMERA	 	= 	3;
	public static final int  KEY_LEFT 		= 	4;
	public static final int  KEY_RIGHT 		= 	5;
	
	
	public static final int	GAMESTATE_NON = -1;
	public static final int	GAMESTATE_MENU= 0;
	public static final int GAMESTATE_GAME= 1;

	/**
	 * Each direction is a distinct bit, so directions can be combined: NORTH|EAST is 10.
	 */
	public static final int NORTH 				= 	2;
	public static final int SOUTH 				= 	1;
	public static final int EAST 				= 	8;
	public static final int WEST  				= 	4;
	
	/**
	 * Anchor bits combine the same way: HCENTER|VCENTER is 3 for a fully centred draw.
	 */
	public static final int GRAPHICS_HCENTER	= 	1;		//0x01,
	public static final int GRAPHICS_VCENTER 	= 	2;		//0x02,
	public static final int GRAPHICS_LEFT 		= 	4;		//0x04,
	public static final int GRAPHICS_RIGHT 		= 	8;		//0x08,
	public static final int GRAPHICS_TOP 		= 	16;		//0x10,
	public static final int GRAPHICS_BOTTOM 	= 	32;		//0x20
	
	/**
	 * Plain choices, not bits.
	 */
	public static final int BITMAP_REVERSE_WIDTH		=	0;
	public static final int BITMAP_REVERSE_HEIGHT		=	1;
	public static final int BITMAP_REVERSE_WIDTHHEIGHT	=	2;
	
	/**
	 * Effect flags combine by OR. HVREVERSE already holds both flips, and bit 6 has no name, so
	 * SHARPEN is 1<<7.
	 */
	public static final int BMPEFFECT_NONE				=	0;
	public static final int BMPEFFECT_HREVERSE			=	1<<0;	// 0x00 00 00 01
	public static final int BMPEFFECT_VREVERSE			=	1<<1;
	public static final int BMPEFFECT_HVREVERSE			= 	(1<<0) 	| (1<<1);	//0x00 00 00 03
	public static final int BMPEFFECT_MULTIPLY			=	1<<2;
	public static final int BMPEFFECT_LIGHTEN			=	1<<3;
	public static final int BMPEFFECT_COLREVERSE		=	1<<4;
	public static final int BMPEFFECT_BLUR				=	1<<5; 	//0x00 00 00 20
	public static final int BMPEFFECT_SHARPEN			=	1<<7; 	//0x00 00 00 80

	
	/**
	 * Sprite query kinds; BOTH is 3.
	 */
	public static final int GET_SPRITE_ATTACK		=0;
	public static final int GET_SPRITE_DEMAGE		=1;
	public static final int GET_SPRITE_ETC			=2;
	public static final int GET_SPRITE_BOTH			=3;

	public static final int SPRITEPARAM_NON			=-1;
	
}
