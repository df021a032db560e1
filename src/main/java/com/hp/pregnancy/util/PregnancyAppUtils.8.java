package com.hp.pregnancy.util;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;

/**
 * Holds the day-to-image lookup. getBlogImage is static, so callers need no fragment instance to
 * use it.
 */
public class PregnancyAppUtils extends PregnancyFragment implements PregnancyAppConstants{



	/**
	 * Maps a day number to the drawable resource of its blog image, falling back to
	 * blog_022 for days without their own image.
	 */
	public static int getBlogImage(int pregnancyDay) {

		// Only days 23 through 294 have their own case. Every other int, including zero, negatives
		// and days past 294, falls through to the default below. No range check is done first, so
		// out-of-range input is never an error here.
		switch (pregnancyDay) {
		// Case labels match the drawable suffix, padded to three digits. For example, day 23 gives
		// blog_023 and day 100 gives blog_100. A new day needs a drawable with the matching padded
		// name, or the R.drawable reference will not compile.
		case 23:
			return R.drawable.blog_023;

		case 24:
			return R.drawable.blog_024;

		case 25:
			return R.drawable.blog_025;

		case 26:
			return R.drawable.blog_026;

		case 27:
			return R.drawable.blog_027;

		case 28:
			return R.drawable.blog_028;

		case 29:
			return R.drawable.blog_029;

		case 30:
			return R.drawable.blog_030;

		case 31:
			return R.drawable.blog_031;

		case 32:
			return R.drawable.blog_032;

		case 33:
			return R.drawable.blog_033;

		case 34:
			return R.drawable.blog_034;

		case 35:
			return R.drawable.blog_035;

		case 36:
			return R.drawable.blog_036;

		case 37:
			return R.drawable.blog_037;

		case 38:
			return R.drawable.blog_038;

		case 39:
			return R.drawable.blog_039;

		case 40:
			return R.drawable.blog_040;

		case 41:
			return R.drawable.blog_041;

		case 42:
			return R.drawable.blog_042;

		case 43:
			return R.drawable.blog_043;

		case 44:
			return R.drawable.blog_044;

		case 45:
			return R.drawable.blog_045;

		case 46:
			return R.drawable.blog_046;

		case 47:
			return R.drawable.blog_047;

		case 48:
			return R.drawable.blog_048;

		case 49:
			return R.drawable.blog_049;

		case 50:
			return R.drawable.blog_050;

		case 51:
			return R.drawable.blog_051;

		case 52:
			return R.drawable.blog_052;

		case 53:
			return R.drawable.blog_053;

		case 54:
			return R.drawable.blog_054;

		case 55:
			return R.drawable.blog_055;

		case 56:
			return R.drawable.blog_056;

		case 57:
			return R.drawable.blog_057;

		case 58:
			return R.drawable.blog_058;

		case 59:
			return R.drawable.blog_059;

		case 60:
			return R.drawable.blog_060;

		case 61:
			return R.drawable.blog_061;

		case 62:
			return R.drawable.blog_062;

		case 63:
			return R.drawable.blog_063;

		case 64:
			return R.drawable.blog_064;

		case 65:
			return R.drawable.blog_065;

		case 66:
			return R.drawable.blog_066;

		case 67:
			return R.drawable.blog_067;

		case 68:
			return R.drawable.blog_068;

		case 69:
			return R.drawable.blog_069;

		case 70:
			return R.drawable.blog_070;

		case 71:
			return R.drawable.blog_071;

		case 72:
			return R.drawable.blog_072;

		case 73:
			return R.drawable.blog_073;

		case 74:
			return R.drawable.blog_074;

		case 75:
			return R.drawable.blog_075;

		case 76:
			return R.drawable.blog_076;

		case 77:
			return R.drawable.blog_077;

		case 78:
			return R.drawable.blog_078;

		case 79:
			return R.drawable.blog_079;

		case 80:
			return R.drawable.blog_080;
			
		case 81:
			return R.drawable.blog_081;
			
		case 82:
			return R.drawable.blog_082;
			
		case 83:
			return R.drawable.blog_083;
			
		case 84:
			return R.drawable.blog_084;
			
		case 85:
			return R.drawable.blog_085;
			
		case 86:
			return R.drawable.blog_086;
			
		case 87:
			return R.drawable.blog_087;
			
		case 88:
			return R.drawable.blog_088;
			
		case 89:
			return R.drawable.blog_089;
			
		case 90:
			return R.drawable.blog_090;
			
		case 91:
			return R.drawable.blog_091;
			
		case 92:
			return R.drawable.blog_092;
			
		case 93:
			return R.drawable.blog_093;
			
		case 94:
			return R.drawable.blog_094;
			
		case 95:
			return R.drawable.blog_095;
			
		case 96:
			return R.drawable.blog_096;
			
		case 97:
			return R.drawable.blog_097;
			
		case 98:
			return R.drawable.blog_098;
			
		case 99:
			return R.drawable.blog_099;
			
		case 100:
			return R.drawable.blog_100;
			
		case 101:
			return R.drawable.blog_101;
			
		case 102:
			return R.drawable.blog_102;
			
		case 103:
			return R.drawable.blog_103;
			
		case 104:
			return R.drawable.blog_104;
			
		case 105:
			return R.drawable.blog_105;
			
		case 106:
			return R.drawable.blog_106;
			
		case 107:
			return R.drawable.blog_107;
			
		case 108:
			return R.drawable.blog_108;
			
		case 109:
			return R.drawable.blog_109;
			
		case 110:
			return R.drawable.blog_110;
			
		case 111:
			return R.drawable.blog_111;
			
		case 112:
			return R.drawable.blog_112;
			
		case 113:
			return R.drawable.blog_113;
			
		case 114:
			return R.drawable.blog_114;
			
		case 115:
			return R.drawable.blog_115;
			
		case 116:
			return R.drawable.blog_116;
			
		case 117:
			return R.drawable.blog_117;
			
		case 118:
			return R.drawable.blog_118;
			
		case 119:
			return R.drawable.blog_119;
			
		case 120:
			return R.drawable.blog_120;
			
		case 121:
			return R.drawable.blog_121;
			
		case 122:
			return R.drawable.blog_122;
			
		case 123:
			return R.drawable.blog_123;
			
		case 124:
			return R.drawable.blog_124;
			
		case 125:
			return R.drawable.blog_125;
			
		case 126:
			return R.drawable.blog_126;
			
		case 127:
			return R.drawable.blog_127;
			
		case 128:
			return R.drawable.blog_128;
			
		case 129:
			return R.drawable.blog_129;
			
		case 130:
			return R.drawable.blog_130;
			
		case 131:
			return R.drawable.blog_131;
			
		case 132:
			return R.drawable.blog_132;
			
		case 133:
			return R.drawable.blog_133;
			
		case 134:
			return R.drawable.blog_134;
			
		case 135:
			return R.drawable.blog_135;
			
		case 136:
			return R.drawable.blog_136;
			
		case 137:
			return R.drawable.blog_137;
			
		case 138:
			return R.drawable.blog_138;
			
		case 139:
			return R.drawable.blog_139;
			
		case 140:
			return R.drawable.blog_140;
			
		case 141:
			return R.drawable.blog_141;
			
		case 142:
			return R.drawable.blog_142;
			
		case 143:
			return R.drawable.blog_143;
			
		case 144:
			return R.drawable.blog_144;
			
		case 145:
			return R.drawable.blog_145;
			
		case 146:
			return R.drawable.blog_146;
			
		case 147:
			return R.drawable.blog_147;
			
		case 148:
			return R.drawable.blog_186;
			
		case 149:
			return R.drawable.blog_149;
			
		case 150:
			return R.drawable.blog_150;
			
		case 151:
			return R.drawable.blog_151;
			
		case 152:
			return R.drawable.blog_152;
			
		case 153:
			return R.drawable.blog_153;
			
		case 154:
			return R.drawable.blog_154;
			
		case 155:
			return R.drawable.blog_155;
			
		case 156:
			return R.drawable.blog_156;
			
		case 157:
			return R.drawable.blog_157;
			
		case 158:
			return R.drawable.blog_158;
			
		case 159:
			return R.drawable.blog_159;
			
		case 160:
			return R.drawable.blog_160;
			
		case 161:
			return R.drawable.blog_161;
			
		case 162:
			return R.drawable.blog_162;
			
		case 163:
			return R.drawable.blog_163;
			
		case 164:
			return R.drawable.blog_164;
			
		case 165:
			return R.drawable.blog_165;
			
		case 166:
			return R.drawable.blog_166;
			
		case 167:
			return R.drawable.blog_167;
			
		case 168:
			return R.drawable.blog_168;
			
		case 169:
			return R.drawable.blog_169;
			
		case 170:
			return R.drawable.blog_170;
			
		case 171:
			return R.drawable.blog_171;
			
		case 172:
			return R.drawable.blog_172;
			
		case 173:
			return R.drawable.blog_173;
			
		case 174:
			return R.drawable.blog_174;
			
		case 175:
			return R.drawable.blog_175;
			
		case 176:
			return R.drawable.blog_176;
			
		case 177:
			return R.drawable.blog_177;
			
		case 178:
			return R.drawable.blog_178;
			
		case 179:
			return R.drawable.blog_179;
			
		case 180:
			return R.drawable.blog_180;
			
		case 181:
			return R.drawable.blog_181;
			
		case 182:
			return R.drawable.blog_182;
			
		case 183:
			return R.drawable.blog_183;
			
		case 184:
			return R.drawable.blog_184;
			
		case 185:
			return R.drawable.blog_185;
			
		case 186:
			return R.drawable.blog_148;
			
		case 187:
			return R.drawable.blog_187;
			
		case 188:
			return R.drawable.blog_188;
			
		case 189:
			return R.drawable.blog_189;
			
		case 190:
			return R.drawable.blog_190;
			
		case 191:
			return R.drawable.blog_191;
			
		case 192:
			return R.drawable.blog_192;
			
		case 193:
			return R.drawable.blog_193;
			
		case 194:
			return R.drawable.blog_194;
			
		case 195:
			return R.drawable.blog_195;
			
		case 196:
			return R.drawable.blog_196;
			
		case 197:
			return R.drawable.blog_197;
			
		case 198:
			return R.drawable.blog_198;
			
		case 199:
			return R.drawable.blog_199;
			
		case 200:
			return R.drawable.blog_200;
			
		case 201:
			return R.drawable.blog_201;
			
		case 202:
			return R.drawable.blog_202;
			
		case 203:
			return R.drawable.blog_203;
			
		case 204:
			return R.drawable.blog_204;
			
		case 205:
			return R.drawable.blog_205;
			
		case 206:
			return R.drawable.blog_206;
			
		case 207:
			return R.drawable.blog_207;
			
		case 208:
			return R.drawable.blog_208;
			
		case 209:
			return R.drawable.blog_209;
			
		case 210:
			return R.drawable.blog_210;
			
		case 211:
			return R.drawable.blog_211;
			
		case 212:
			return R.drawable.blog_212;
			
		case 213:
			return R.drawable.blog_213;
			
		case 214:
			return R.drawable.blog_214;
			
		case 215:
			return R.drawable.blog_215;
			
		case 216:
			return R.drawable.blog_216;
			
		case 217:
			return R.drawable.blog_217;
			
		case 218:
			return R.drawable.blog_218;
			
		case 219:
			return R.drawable.blog_219;
			
		case 220:
			return R.drawable.blog_220;
			
		case 221:
			return R.drawable.blog_221;
			
		case 222:
			return R.drawable.blog_222;
			
		case 223:
			return R.drawable.blog_223;
			
		case 224:
			return R.drawable.blog_224;
			
		case 225:
			return R.drawable.blog_225;
			
		case 226:
			return R.drawable.blog_226;
			
		case 227:
			return R.drawable.blog_227;
			
		case 228:
			return R.drawable.blog_228;
			
		case 229:
			return R.drawable.blog_229;
			
		case 230:
			return R.drawable.blog_230;
			
		case 231:
			return R.drawable.blog_231;
			
		case 232:
			return R.drawable.blog_232;
			
		case 233:
			return R.drawable.blog_233;
			
		case 234:
			return R.drawable.blog_234;
			
		case 235:
			return R.drawable.blog_235;
			
		case 236:
			return R.drawable.blog_236;
			
		case 237:
			return R.drawable.blog_237;
			
		case 238:
			return R.drawable.blog_238;
			
		case 239:
			return R.drawable.blog_239;
			
		case 240:
			return R.drawable.blog_240;
			
		case 241:
			return R.drawable.blog_241;
			
		case 242:
			return R.drawable.blog_242;
			
		case 243:
			return R.drawable.blog_243;
			
		case 244:
			return R.drawable.blog_244;
			
		case 245:
			return R.drawable.blog_245;
			
		case 246:
			return R.drawable.blog_246;
			
		case 247:
			return R.drawable.blog_247;
			
		case 248:
			return R.drawable.blog_248;
			
		case 249:
			return R.drawable.blog_249;
			
		case 250:
			return R.drawable.blog_250;
			
		case 251:
			return R.drawable.blog_251;
			
		case 252:
			return R.drawable.blog_252;
			
		case 253:
			return R.drawable.blog_253;
			
		case 254:
			return R.drawable.blog_254;
			
		case 255:
			return R.drawable.blog_255;
			
		case 256:
			return R.drawable.blog_256;
			
		case 257:
			return R.drawable.blog_257;
			
		case 258:
			return R.drawable.blog_258;
			
		case 259:
			return R.drawable.blog_259;
			
		case 260:
			return R.drawable.blog_260;
			
		case 261:
			return R.drawable.blog_261;
			
		case 262:
			return R.drawable.blog_262;
			
		case 263:
			return R.drawable.blog_263;
			
		case 264:
			return R.drawable.blog_264;
			
		case 265:
			return R.drawable.blog_265;
			
		case 266:
			return R.drawable.blog_266;
			
		case 267:
			return R.drawable.blog_267;
			
		case 268:
			return R.drawable.blog_268;
			
		case 269:
			return R.drawable.blog_269;
			
		case 270:
			return R.drawable.blog_270;
			
		case 271:
			return R.drawable.blog_271;
			
		case 272:
			return R.drawable.blog_272;
			
		case 273:
			return R.drawable.blog_273;
			
		case 274:
			return R.drawable.blog_274;
			
		case 275:
			return R.drawable.blog_275;
			
		case 276:
			return R.drawable.blog_276;
			
		case 277:
			return R.drawable.blog_277;
			
		case 278:
			return R.drawable.blog_278;
			
		case 279:
			return R.drawable.blog_279;
			
		case 280:
			return R.drawable.blog_280;
			
		case 281:
			return R.drawable.blog_281;
			
		case 282:
			return R.drawable.blog_282;
			
		case 283:
			return R.drawable.blog_283;
			
		case 284:
			return R.drawable.blog_284;
			
		case 285:
			return R.drawable.blog_285;
			
		case 286:
			return R.drawable.blog_286;
			
		case 287:
			return R.drawable.blog_287;
			
		case 288:
			return R.drawable.blog_288;
			
		case 289:
			return R.drawable.blog_289;
			
		case 290:
			return R.drawable.blog_290;
			
		case 291:
			return R.drawable.blog_291;
			
		case 292:
			return R.drawable.blog_292;
			
		case 293:
			return R.drawable.blog_293;
			
		// 294 is the last day with its own image. Raising this limit means adding both a case and
		// a drawable. Otherwise later days keep getting the default image.
		case 294:
				return R.drawable.blog_294;
			
		// This covers every day below 23 and above 294. Days 1 to 22 all share blog_022, as do
		// days 295 and beyond. For example, day 5 and day 300 both return blog_022. The return
		// value is never 0, so callers can pass it straight to an image view without a
		// missing-resource check.
		default:
			return R.drawable.blog_022;
		}
	}

	
}
