package com.hp.pregnancy.util;
import android.content.Context;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;

/**
 * Static helpers: one maps a day number to a blog drawable, the other two convert baby gender
 * between localized display text and fixed keys. None of them touch fragment state, so they can be
 * called without an instance.
 */
public class PregnancyAppUtils extends PregnancyFragment implements PregnancyAppConstants {

	//it will return the right image for the day.
	public static int getBlogImageZH(int currentDay){
		// Each day from 23 to 294 has its own case. Every other value, including 22, zero,
		// negatives and anything above 294, falls through to the default image.
		int iImageID;
		// Only some days reference a zh_-prefixed drawable; the rest reuse the shared blog_
		// drawable. Adding a zh_ image for a day means changing that day's case here, or it keeps
		// showing the shared one.
		switch(currentDay)
		{
		case 294:
			iImageID=R.drawable.blog_294;
			break;
		case 293:
			iImageID=R.drawable.zh_blog_293; 
			break;
		case 292:
			iImageID=R.drawable.zh_blog_292;
			break;
		case 291:
			iImageID=R.drawable.zh_blog_291;
			break;
		case 290:
			iImageID=R.drawable.zh_blog_290;
			break;
		case 289:
			iImageID=R.drawable.zh_blog_289;
			break;
		case 288:
			iImageID=R.drawable.blog_288;
			break;
		case 287:
			iImageID=R.drawable.blog_287;
			break;
		case 286:
			iImageID=R.drawable.blog_286;
			break;
		case 285:
			iImageID=R.drawable.blog_285;
			break;
		case 284:
			iImageID=R.drawable.zh_blog_284;
			break;
		case 283:
			iImageID=R.drawable.zh_blog_283;
			break;
		case 282:
			iImageID=R.drawable.zh_blog_282;
			break;
		case 281:
			iImageID=R.drawable.blog_281;
			break;
		case 280:
			iImageID=R.drawable.blog_280;
			break;
		case 279:
			iImageID=R.drawable.zh_blog_279;
			break;
		case 278:
			iImageID=R.drawable.blog_278;
			break;
		case 277:
			iImageID=R.drawable.blog_277;
			break;
		case 276:
			iImageID=R.drawable.zh_blog_276;
			break;
		case 275:
			iImageID=R.drawable.blog_275;
			break;
		case 274:
			iImageID=R.drawable.zh_blog_274;
			break;
		case 273:
			iImageID=R.drawable.blog_273;
			break;
		case 272:
			iImageID=R.drawable.zh_blog_272;
			break;
		case 271:
			iImageID=R.drawable.zh_blog_271;
			break;
		case 270:
			iImageID=R.drawable.blog_270;
			break;
		case 269:
			iImageID=R.drawable.zh_blog_269;
			break;
		case 268:
			iImageID=R.drawable.zh_blog_268;
			break;
		case 267:
			iImageID=R.drawable.blog_267;
			break;
		case 266:
			iImageID=R.drawable.blog_266;
			break;
		case 265:
			iImageID=R.drawable.zh_blog_265;
			break;
		case 264:
			iImageID=R.drawable.zh_blog_264;
			break;
		case 263:
			iImageID=R.drawable.zh_blog_263;
			break;
		case 262:
			iImageID=R.drawable.blog_262;
			break;
		case 261:
			iImageID=R.drawable.blog_261;
			break;
		case 260:
			iImageID=R.drawable.blog_260;
			break;
		case 259:
			iImageID=R.drawable.zh_blog_259;
			break;
		case 258:
			iImageID=R.drawable.blog_258;
			break;
		case 257:
			iImageID=R.drawable.zh_blog_257;
			break;
		case 256:
			iImageID=R.drawable.zh_blog_256;
			break;
		case 255:
			iImageID=R.drawable.blog_255;
			break;
		case 254:
			iImageID=R.drawable.zh_blog_254;
			break;
		case 253:
			iImageID=R.drawable.zh_blog_253;
			break;
		case 252:
			iImageID=R.drawable.blog_252;
			break;
		case 251:
			iImageID=R.drawable.zh_blog_251;
			break;
		case 250:
			iImageID=R.drawable.zh_blog_250;
			break;
		case 249:
			iImageID=R.drawable.blog_249;
			break;
		case 248:
			iImageID=R.drawable.blog_248;
			break;
		case 247:
			iImageID=R.drawable.blog_247;
			break;
		case 246:
			iImageID=R.drawable.blog_246;
			break;
		case 245:
			iImageID=R.drawable.blog_245;
			break;
		case 244:
			iImageID=R.drawable.zh_blog_244;
			break;
		case 243:
			iImageID=R.drawable.blog_243;
			break;
		case 242:
			iImageID=R.drawable.blog_242;
			break;
		case 241:
			iImageID=R.drawable.blog_241;
			break;
		case 240:
			iImageID=R.drawable.blog_240;
			break;
		case 239:
			iImageID=R.drawable.zh_blog_239;
			break;
		case 238:
			iImageID=R.drawable.zh_blog_238;
			break;
		case 237:
			iImageID=R.drawable.zh_blog_237;
			break;
		case 236:
			iImageID=R.drawable.blog_236;
			break;
		case 235:
			iImageID=R.drawable.zh_blog_235;
			break;
		case 234:
			iImageID=R.drawable.zh_blog_234;
			break;
		case 233:
			iImageID=R.drawable.zh_blog_233;
			break;
		case 232:
			iImageID=R.drawable.blog_232;
			break;
		case 231:
			iImageID=R.drawable.blog_231;
			break;
		case 230:
			iImageID=R.drawable.blog_230;
			break;
		case 229:
			iImageID=R.drawable.zh_blog_229;
			break;
		case 228:
			iImageID=R.drawable.zh_blog_228;
			break;
		case 227:
			iImageID=R.drawable.blog_227;
			break;
		case 226:
			iImageID=R.drawable.zh_blog_226;
			break;
		case 225:
			iImageID=R.drawable.blog_225;
			break;
		case 224:
			iImageID=R.drawable.blog_224;
			break;
		case 223:
			iImageID=R.drawable.blog_223;
			break;
		case 222:
			iImageID=R.drawable.blog_222;
			break;
		case 221:
			iImageID=R.drawable.blog_221;
			break;
		case 220:
			iImageID=R.drawable.blog_220;
			break;
		case 219:
			iImageID=R.drawable.blog_219;
			break;
		case 218:
			iImageID=R.drawable.zh_blog_218;
			break;
		case 217:
			iImageID=R.drawable.blog_217;
			break;
		case 216:
			iImageID=R.drawable.zh_blog_216;
			break;
		case 215:
			iImageID=R.drawable.zh_blog_215;
			break;
		case 214:
			iImageID=R.drawable.zh_blog_214;
			break;
		case 213:
			iImageID=R.drawable.blog_213;
			break;
		case 212:
			iImageID=R.drawable.zh_blog_212;
			break;
		case 211:
			iImageID=R.drawable.zh_blog_211;
			break;
		case 210:
			iImageID=R.drawable.blog_210;
			break;
		case 209:
			iImageID=R.drawable.blog_209;
			break;
		case 208:
			iImageID=R.drawable.blog_208;
			break;
		case 207:
			iImageID=R.drawable.zh_blog_207;
			break;
		case 206:
			iImageID=R.drawable.zh_blog_206;
			break;
		case 205:
			iImageID=R.drawable.blog_205;
			break;
		case 204:
			iImageID=R.drawable.zh_blog_204;
			break;
		case 203:
			iImageID=R.drawable.zh_blog_203;
			break;
		case 202:
			iImageID=R.drawable.blog_202;
			break;
		case 201:
			iImageID=R.drawable.blog_201;
			break;
		case 200:
			iImageID=R.drawable.zh_blog_200;
			break;
		case 199:
			iImageID=R.drawable.blog_199;
			break;
		case 198:
			iImageID=R.drawable.blog_198;
			break;
		case 197:
			iImageID=R.drawable.zh_blog_197;
			break;
		case 196:
			iImageID=R.drawable.zh_blog_196;
			break;
		case 195:
			iImageID=R.drawable.blog_195;
			break;
		case 194:
			iImageID=R.drawable.blog_194;
			break;
		case 193:
			iImageID=R.drawable.blog_193;
			break;
		case 192:
			iImageID=R.drawable.blog_192;
			break;
		case 191:
			iImageID=R.drawable.blog_191;
			break;
		case 190:
			iImageID=R.drawable.blog_190;
			break;
		case 189:
			iImageID=R.drawable.zh_blog_189;
			break;
		case 188:
			iImageID=R.drawable.blog_188;
			break;
		case 187:
			iImageID=R.drawable.blog_187;
			break;
		case 186:
			iImageID=R.drawable.zh_blog_148;
			break;
		case 185:
			iImageID=R.drawable.blog_185;
			break;
		case 184:
			iImageID=R.drawable.zh_blog_184;
			break;
		case 183:
			iImageID=R.drawable.blog_183;
			break;
		case 182:
			iImageID=R.drawable.blog_182;
			break;
		case 181:
			iImageID=R.drawable.zh_blog_181;
			break;
		case 180:
			iImageID=R.drawable.blog_180;
			break;
		case 179:
			iImageID=R.drawable.blog_179;
			break;
		case 178:
			iImageID=R.drawable.blog_178;
			break;
		case 177:
			iImageID=R.drawable.zh_blog_177;
			break;
		case 176:
			iImageID=R.drawable.blog_176;
			break;
		case 175:
			iImageID=R.drawable.blog_175;
			break;
		case 174:
			iImageID=R.drawable.blog_174;
			break;
		case 173:
			iImageID=R.drawable.blog_173;
			break;
		case 172:
			iImageID=R.drawable.blog_172;
			break;
		case 171:
			iImageID=R.drawable.blog_171;
			break;
		case 170:
			iImageID=R.drawable.blog_170;
			break;
		case 169:
			iImageID=R.drawable.blog_169;
			break;
		case 168:
			iImageID=R.drawable.blog_168;
			break;
		case 167:
			iImageID=R.drawable.zh_blog_167;
			break;
		case 166:
			iImageID=R.drawable.zh_blog_166;
			break;
		case 165:
			iImageID=R.drawable.blog_165;
			break;
		case 164:
			iImageID=R.drawable.blog_164;
			break;
		case 163:
			iImageID=R.drawable.blog_163;
			break;
		case 162:
			iImageID=R.drawable.zh_blog_162;
			break;
		case 161:
			iImageID=R.drawable.blog_161;
			break;
		case 160:
			iImageID=R.drawable.zh_blog_160;
			break;
		case 159:
			iImageID=R.drawable.blog_159;
			break;
		case 158:
			iImageID=R.drawable.blog_158;
			break;
		case 157:
			iImageID=R.drawable.zh_blog_157;
			break;
		case 156:
			iImageID=R.drawable.blog_156;
			break;
		case 155:
			iImageID=R.drawable.blog_155;
			break;
		case 154:
			iImageID=R.drawable.blog_154;
			break;
		case 153:
			iImageID=R.drawable.blog_153;
			break;
		case 152:
			iImageID=R.drawable.blog_152;
			break;
		case 151:
			iImageID=R.drawable.blog_151;
			break;
		case 150:
			iImageID=R.drawable.blog_150;
			break;
		case 149:
			iImageID=R.drawable.blog_149;
			break;
		case 148:
			iImageID=R.drawable.blog_186;
			break;
		case 147:
			iImageID=R.drawable.blog_147;
			break;
		case 146:
			iImageID=R.drawable.blog_146;
			break;
		case 145:
			iImageID=R.drawable.blog_145;
			break;
		case 144:
			iImageID=R.drawable.blog_144;
			break;
		case 143:
			iImageID=R.drawable.zh_blog_143;
			break;
		case 142:
			iImageID=R.drawable.blog_142;
			break;
		case 141:
			iImageID=R.drawable.blog_141;
			break;
		case 140:
			iImageID=R.drawable.blog_140;
			break;
		case 139:
			iImageID=R.drawable.zh_blog_139;
			break;
		case 138:
			iImageID=R.drawable.blog_138;
			break;
		case 137:
			iImageID=R.drawable.blog_137;
			break;
		case 136:
			iImageID=R.drawable.blog_136;
			break;
		case 135:
			iImageID=R.drawable.blog_135;
			break;
		case 134:
			iImageID=R.drawable.blog_134;
			break;
		case 133:
			iImageID=R.drawable.blog_133;
			break;
		case 132:
			iImageID=R.drawable.blog_132;
			break;
		case 131:
			iImageID=R.drawable.blog_131;
			break;
		case 130:
			iImageID=R.drawable.blog_130;
			break;
		case 129:
			iImageID=R.drawable.blog_129;
			break;
		case 128:
			iImageID=R.drawable.blog_128;
			break;
		case 127:
			iImageID=R.drawable.blog_127;
			break;
		case 126:
			iImageID=R.drawable.blog_126;
			break;
		case 125:
			iImageID=R.drawable.blog_125;
			break;
		case 124:
			iImageID=R.drawable.zh_blog_124;
			break;
		case 123:
			iImageID=R.drawable.blog_123;
			break;
		case 122:
			iImageID=R.drawable.blog_122;
			break;
		case 121:
			iImageID=R.drawable.zh_blog_121;
			break;
		case 120:
			iImageID=R.drawable.blog_120;
			break;
		case 119:
			iImageID=R.drawable.blog_119;
			break;
		case 118:
			iImageID=R.drawable.blog_118;
			break;
		case 117:
			iImageID=R.drawable.blog_117;
			break;
		case 116:
			iImageID=R.drawable.blog_116;
			break;
		case 115:
			iImageID=R.drawable.blog_115;
			break;
		case 114:
			iImageID=R.drawable.blog_114;
			break;
		case 113:
			iImageID=R.drawable.blog_113;
			break;
		case 112:
			iImageID=R.drawable.zh_blog_112;
			break;
		case 111:
			iImageID=R.drawable.blog_111;
			break;
		case 110:
			iImageID=R.drawable.blog_110;
			break;
		case 109:
			iImageID=R.drawable.blog_109;
			break;
		case 108:
			iImageID=R.drawable.zh_blog_108;
			break;
		case 107:
			iImageID=R.drawable.zh_blog_107;
			break;
		case 106:
			iImageID=R.drawable.zh_blog_106;
			break;
		case 105:
			iImageID=R.drawable.zh_blog_105;
			break;
		case 104:
			iImageID=R.drawable.blog_104;
			break;
		case 103:
			iImageID=R.drawable.blog_103;
			break;
		case 102:
			iImageID=R.drawable.blog_102;
			break;
		case 101:
			iImageID=R.drawable.blog_101;
			break;
		case 100:
			iImageID=R.drawable.blog_100;
			break;
		// Drawable names below day 100 are zero-padded to three digits, so day 99 maps to blog_099
		// and day 23 to blog_023. A new entry must follow the same padding or it will not match
		// the resource name.
		case 99:
			iImageID=R.drawable.blog_099;
			break;
		case 98:
			iImageID=R.drawable.blog_098;
			break;
		case 97:
			iImageID=R.drawable.blog_097;
			break;		
		case 96:
			iImageID=R.drawable.blog_096;
			break;
		case 95:
			iImageID=R.drawable.zh_blog_095;
			break;
		case 94:
			iImageID=R.drawable.blog_094;
			break;
		case 93:
			iImageID=R.drawable.blog_093;
			break;
		case 92:
			iImageID=R.drawable.zh_blog_092;
			break;
		case 91:
			iImageID=R.drawable.blog_091;
			break;
		case 90:
			iImageID=R.drawable.blog_090;
			break;
		case 89:
			iImageID=R.drawable.blog_089;
			break;
		case 88:
			iImageID=R.drawable.blog_088;
			break;	
		case 87:
			iImageID=R.drawable.zh_blog_087;
			break;	
		case 86:
			iImageID=R.drawable.blog_086;
			break;	
		case 85:
			iImageID=R.drawable.blog_085;
			break;		
		case 84:
			iImageID=R.drawable.blog_084;
			break;	
		case 83:
			iImageID=R.drawable.blog_083;
			break;	
		case 82:
			iImageID=R.drawable.blog_082;
			break;	
		case 81:
			iImageID=R.drawable.blog_081;
			break;
		case 80:
			iImageID=R.drawable.blog_080;
			break;
		case 79:
			iImageID=R.drawable.zh_blog_079;
			break;
		case 78:
			iImageID=R.drawable.blog_078;
			break;
		case 77:
			iImageID=R.drawable.zh_blog_077;
			break;
		case 76:
			iImageID=R.drawable.blog_076;
			break;
		case 75:
			iImageID=R.drawable.blog_075;
			break;
		case 74:
			iImageID=R.drawable.blog_074;
			break;
		case 73:
			iImageID=R.drawable.blog_073;
			break;
		case 72:
			iImageID=R.drawable.blog_072;
			break;
		case 71:
			iImageID=R.drawable.blog_071;
			break;
		case 70:
			iImageID=R.drawable.blog_070;
			break;
		case 69:
			iImageID=R.drawable.blog_069;
			break;
		case 68:
			iImageID=R.drawable.blog_068;
			break;
		case 67:
			iImageID=R.drawable.zh_blog_067;
			break;
		case 66:
			iImageID=R.drawable.blog_066;
			break;
		case 65:
			iImageID=R.drawable.blog_065;
			break;
		case 64:
			iImageID=R.drawable.blog_064;
			break;
		case 63:
			iImageID=R.drawable.blog_063;
			break;
		case 62:
			iImageID=R.drawable.blog_062;
			break;
		case 61:
			iImageID=R.drawable.zh_blog_061;
			break;
		case 60:
			iImageID=R.drawable.blog_060;
			break;	
		case 59:
			iImageID=R.drawable.zh_blog_059;
			break;	
		case 58:
			iImageID=R.drawable.zh_blog_058;
			break;	
		case 57:
			iImageID=R.drawable.blog_057;
			break;
		case 56:
			iImageID=R.drawable.blog_056;
			break;
		case 55:
			iImageID=R.drawable.zh_blog_055;
			break;		
		case 54:
			iImageID=R.drawable.blog_054;
			break;	
		case 53:
			iImageID=R.drawable.zh_blog_053;
			break;	
		case 52:
			iImageID=R.drawable.blog_052;
			break;	
		case 51:
			iImageID=R.drawable.blog_051;
			break;
		case 50:
			iImageID=R.drawable.zh_blog_050;
			break;
		case 49:
			iImageID=R.drawable.blog_049;
			break;
		case 48:
			iImageID=R.drawable.blog_048;
			break;
		case 47:
			iImageID=R.drawable.blog_047;
			break;
		case 46:
			iImageID=R.drawable.blog_046;
			break;
		case 45:
			iImageID=R.drawable.blog_045;
			break;
		case 44:
			iImageID=R.drawable.zh_blog_044;
			break;
		case 43:
			iImageID=R.drawable.blog_043;
			break;
		case 42:
			iImageID=R.drawable.blog_042;
			break;
		case 41:
			iImageID=R.drawable.blog_041;
			break;
		case 40:
			iImageID=R.drawable.blog_040;
			break;
		case 39:
			iImageID=R.drawable.zh_blog_039;
			break;
		case 38:
			iImageID=R.drawable.blog_038;
			break;
		case 37:
			iImageID=R.drawable.blog_037;
			break;
		case 36:
			iImageID=R.drawable.blog_036;
			break;
		case 35:
			iImageID=R.drawable.blog_035;
			break;
		case 34:
			iImageID=R.drawable.zh_blog_034;
			break;
		case 33:
			iImageID=R.drawable.zh_blog_033;
			break;
		case 32:
			iImageID=R.drawable.zh_blog_032;
			break;
		case 31:
			iImageID=R.drawable.blog_031;
			break;
		case 30:
			iImageID=R.drawable.blog_030;
			break;
		case 29:
			iImageID=R.drawable.blog_029;
			break;
		case 28:
			iImageID=R.drawable.blog_028;
			break;				
		case 27:
			iImageID=R.drawable.blog_027;
			break;				
		case 26:
			iImageID=R.drawable.blog_026;
			break;	
		case 25:
			iImageID=R.drawable.blog_025;
			break;				
		case 24:
			iImageID=R.drawable.blog_024;
			break;		
		case 23:
			iImageID=R.drawable.blog_023;
			break;
		// The fallback for any unlisted day. A day before 23 or after 294 gets this image rather
		// than an error, so an out-of-range day count shows the day-22 picture.
		default:
			iImageID=R.drawable.blog_022;
			break;		
		}

		return iImageID;
	}

	/**
	 * Converts the gender label shown in the UI into a fixed key: "boy", "girl", "Twin" or
	 * "Unknown". The labels come from the Context's resources, so only text in the current
	 * resource language is recognised. A label saved under another language returns "Unknown".
	 * getLocaliseBabyGender turns these keys back into display text, so any new key has to be
	 * added in both methods.
	 */
	public static String getGenericBabyGnder(Context mContext,String strGender){
		// This initial value is always replaced, because the chain below ends in an else that
		// assigns "Unknown".
		String strBabyGender="Unknown";
		// strGender must not be null, since equalsIgnoreCase is called on it. Matching ignores
		// case and checks boy, then girl, then twins. If two localized labels differ only in case,
		// the earlier one wins.
		if(strGender.equalsIgnoreCase(mContext.getResources().getString(R.string.babygenderboy)))
			strBabyGender="boy";
		else if(strGender.equalsIgnoreCase(mContext.getResources().getString(R.string.babygendergirl)))
			strBabyGender="girl";
		else if(strGender.equalsIgnoreCase(mContext.getResources().getString(R.string.babygendertwins)))
			strBabyGender="Twin";
		else 
			strBabyGender="Unknown";
		// The keys are fixed English strings whatever the device language, so stored values stay
		// comparable across locales.
		return strBabyGender;
	}

	/**
	 * Converts a fixed key ("boy", "girl", "Twin") back into the localized label for display. This
	 * reverses getGenericBabyGnder, so getLocaliseBabyGender(ctx, getGenericBabyGnder(ctx, label))
	 * returns the resource label for boy, girl or twins, and the unknown label otherwise.
	 */
	public static String getLocaliseBabyGender(Context mContext,String strGender){
		String strBabyGender;
		// Keys are matched ignoring case, so "Twin", "twin" and "TWIN" all give the twins label.
		// strGender must not be null. Any other value, including "Unknown" and the empty string,
		// gets the babygenderunknown label.
		if(strGender.equalsIgnoreCase("boy"))
			strBabyGender=mContext.getResources().getString(R.string.babygenderboy);
		else if(strGender.equalsIgnoreCase("girl"))
			strBabyGender=mContext.getResources().getString(R.string.babygendergirl);
		else if(strGender.equalsIgnoreCase("Twin"))
			strBabyGender=mContext.getResources().getString(R.string.babygendertwins);
		else
			strBabyGender=mContext.getResources().getString(R.string.babygenderunknown);

		// The result is always one of the four resource strings, never the raw input.
		return strBabyGender;
	}
	
}
