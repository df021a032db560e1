package com.hp.pregnancy.util;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;

/**
 * Holds only a static lookup. The method reads no fragment state, so callers can use it without
 * creating or attaching an instance of this class.
 */
public class PregnancyAppUtils extends PregnancyFragment implements PregnancyAppConstants{

    /**
     * Maps a pregnancy day to the Chinese-language daily info image resource.
     * Days without a dedicated image fall back to the first day's image.
     */
    public static int getBlogInfoImageZH(int pday) {
        // resId gets no initial value. Java's definite-assignment rule is met only because every
        // branch of the switch, default included, assigns it before the break. If the default
        // branch is removed, the return below no longer compiles.
        int resId;
        // Explicit cases cover day numbers 2 through 294, each exactly once, since a duplicate
        // case label is a compile error. Every other int goes to default: day 1, 0, negative
        // numbers, and anything from 295 up.
        switch (pday) {
            // Putting default first does not change matching, because Java checks every case label
            // before it falls back to default. The break keeps this branch from running into case
            // 2. Day 1 has no case of its own and reaches zh_daily_info_001 only through this
            // branch. Out-of-range inputs such as 0, -5 or 300 get the same image. So the fallback
            // described above applies to day numbers with no case. It does not apply to in-range
            // days that lack a Chinese-specific image.
            default:
                resId = R.drawable.zh_daily_info_001;
                break;
            // Inside the covered range, the image prefix is chosen case by case, not by a rule. A
            // day returns a zh_daily_info drawable only where its case names one. All other days
            // return the shared daily_info drawable with the same number. For example, day 2 gives
            // daily_info_002 while day 3 gives zh_daily_info_003. To give a day its own Chinese
            // image, add the drawable and change that one case. Nothing picks the zh_ variant
            // automatically, even if a matching resource exists.
            case 2:
                resId = R.drawable.daily_info_002;
                break;
            case 3:
                resId = R.drawable.zh_daily_info_003;
                break;
            case 4:
                resId = R.drawable.zh_daily_info_004;
                break;
            case 5:
                resId = R.drawable.daily_info_005;
                break;
            case 6:
                resId = R.drawable.daily_info_006;
                break;
            case 7:
                resId = R.drawable.zh_daily_info_007;
                break;
            case 8:
                resId = R.drawable.daily_info_008;
                break;
            case 9:
                resId = R.drawable.daily_info_009;
                break;
            case 10:
                resId = R.drawable.daily_info_010;
                break;
            case 11:
                resId = R.drawable.daily_info_011;
                break;
            case 12:
                resId = R.drawable.daily_info_012;
                break;
            case 13:
                resId = R.drawable.daily_info_013;
                break;
            case 14:
                resId = R.drawable.daily_info_014;
                break;
            case 15:
                resId = R.drawable.daily_info_015;
                break;
            case 16:
                resId = R.drawable.daily_info_016;
                break;
            case 17:
                resId = R.drawable.daily_info_017;
                break;
            case 18:
                resId = R.drawable.zh_daily_info_018;
                break;
            case 19:
                resId = R.drawable.daily_info_019;
                break;
            case 20:
                resId = R.drawable.daily_info_020;
                break;
            case 21:
                resId = R.drawable.daily_info_021;
                break;
            case 22:
                resId = R.drawable.daily_info_022;
                break;
            case 23:
                resId = R.drawable.daily_info_023;
                break;
            case 24:
                resId = R.drawable.daily_info_024;
                break;
            case 25:
                resId = R.drawable.zh_daily_info_025;
                break;
            case 26:
                resId = R.drawable.zh_daily_info_026;
                break;
            case 27:
                resId = R.drawable.daily_info_027;
                break;
            case 28:
                resId = R.drawable.daily_info_028;
                break;
            case 29:
                resId = R.drawable.daily_info_029;
                break;
            case 30:
                resId = R.drawable.zh_daily_info_030;
                break;
            case 31:
                resId = R.drawable.daily_info_031;
                break;
            case 32:
                resId = R.drawable.daily_info_032;
                break;
            case 33:
                resId = R.drawable.daily_info_033;
                break;
            case 34:
                resId = R.drawable.daily_info_034;
                break;
            case 35:
                resId = R.drawable.daily_info_035;
                break;
            case 36:
                resId = R.drawable.daily_info_036;
                break;
            case 37:
                resId = R.drawable.zh_daily_info_037;
                break;
            case 38:
                resId = R.drawable.daily_info_038;
                break;
            case 39:
                resId = R.drawable.daily_info_039;
                break;
            case 40:
                resId = R.drawable.daily_info_040;
                break;
            case 41:
                resId = R.drawable.daily_info_041;
                break;
            case 42:
                resId = R.drawable.daily_info_042;
                break;
            case 43:
                resId = R.drawable.daily_info_043;
                break;
            case 44:
                resId = R.drawable.zh_daily_info_044;
                break;
            case 45:
                resId = R.drawable.daily_info_045;
                break;
            case 46:
                resId = R.drawable.daily_info_046;
                break;
            case 47:
                resId = R.drawable.daily_info_047;
                break;
            case 48:
                resId = R.drawable.daily_info_048;
                break;
            case 49:
                resId = R.drawable.daily_info_049;
                break;
            case 50:
                resId = R.drawable.daily_info_050;
                break;
            case 51:
                resId = R.drawable.daily_info_051;
                break;
            case 52:
                resId = R.drawable.daily_info_052;
                break;
            case 53:
                resId = R.drawable.zh_daily_info_053;
                break;
            case 54:
                resId = R.drawable.daily_info_054;
                break;
            case 55:
                resId = R.drawable.daily_info_055;
                break;
            case 56:
                resId = R.drawable.daily_info_056;
                break;
            case 57:
                resId = R.drawable.zh_daily_info_057;
                break;
            case 58:
                resId = R.drawable.daily_info_058;
                break;
            case 59:
                resId = R.drawable.daily_info_059;
                break;
            case 60:
                resId = R.drawable.daily_info_060;
                break;
            case 61:
                resId = R.drawable.daily_info_061;
                break;
            case 62:
                resId = R.drawable.daily_info_062;
                break;
            case 63:
                resId = R.drawable.daily_info_063;
                break;
            case 64:
                resId = R.drawable.daily_info_064;
                break;
            case 65:
                resId = R.drawable.daily_info_065;
                break;
            case 66:
                resId = R.drawable.daily_info_066;
                break;
            case 67:
                resId = R.drawable.daily_info_067;
                break;
            case 68:
                resId = R.drawable.daily_info_068;
                break;
            case 69:
                resId = R.drawable.daily_info_069;
                break;
            case 70:
                resId = R.drawable.daily_info_070;
                break;
            case 71:
                resId = R.drawable.daily_info_071;
                break;
            case 72:
                resId = R.drawable.zh_daily_info_072;
                break;
            case 73:
                resId = R.drawable.daily_info_073;
                break;
            case 74:
                resId = R.drawable.daily_info_074;
                break;
            case 75:
                resId = R.drawable.daily_info_075;
                break;
            case 76:
                resId = R.drawable.daily_info_076;
                break;
            case 77:
                resId = R.drawable.zh_daily_info_077;
                break;
            case 78:
                resId = R.drawable.daily_info_078;
                break;
            case 79:
                resId = R.drawable.zh_daily_info_079;
                break;
            case 80:
                resId = R.drawable.daily_info_080;
                break;
            case 81:
                resId = R.drawable.daily_info_081;
                break;
            case 82:
                resId = R.drawable.daily_info_082;
                break;
            case 83:
                resId = R.drawable.daily_info_083;
                break;
            case 84:
                resId = R.drawable.daily_info_084;
                break;
            case 85:
                resId = R.drawable.daily_info_085;
                break;
            case 86:
                resId = R.drawable.daily_info_086;
                break;
            case 87:
                resId = R.drawable.daily_info_087;
                break;
            case 88:
                resId = R.drawable.daily_info_088;
                break;
            case 89:
                resId = R.drawable.daily_info_089;
                break;
            case 90:
                resId = R.drawable.daily_info_090;
                break;
            case 91:
                resId = R.drawable.daily_info_091;
                break;
            case 92:
                resId = R.drawable.daily_info_092;
                break;
            case 93:
                resId = R.drawable.daily_info_093;
                break;
            case 94:
                resId = R.drawable.zh_daily_info_094;
                break;
            case 95:
                resId = R.drawable.zh_daily_info_095;
                break;
            case 96:
                resId = R.drawable.daily_info_096;
                break;
            case 97:
                resId = R.drawable.daily_info_097;
                break;
            case 98:
                resId = R.drawable.daily_info_098;
                break;
            case 99:
                resId = R.drawable.daily_info_099;
                break;
            case 100:
                resId = R.drawable.daily_info_100;
                break;
            case 101:
                resId = R.drawable.daily_info_101;
                break;
            case 102:
                resId = R.drawable.daily_info_102;
                break;
            case 103:
                resId = R.drawable.daily_info_103;
                break;
            case 104:
                resId = R.drawable.daily_info_104;
                break;
            case 105:
                resId = R.drawable.daily_info_105;
                break;
            case 106:
                resId = R.drawable.daily_info_106;
                break;
            case 107:
                resId = R.drawable.zh_daily_info_107;
                break;
            case 108:
                resId = R.drawable.daily_info_108;
                break;
            case 109:
                resId = R.drawable.daily_info_109;
                break;
            case 110:
                resId = R.drawable.daily_info_110;
                break;
            case 111:
                resId = R.drawable.daily_info_111;
                break;
            case 112:
                resId = R.drawable.zh_daily_info_112;
                break;
            case 113:
                resId = R.drawable.daily_info_113;
                break;
            case 114:
                resId = R.drawable.daily_info_114;
                break;
            case 115:
                resId = R.drawable.daily_info_115;
                break;
            case 116:
                resId = R.drawable.daily_info_116;
                break;
            case 117:
                resId = R.drawable.daily_info_117;
                break;
            case 118:
                resId = R.drawable.daily_info_118;
                break;
            case 119:
                resId = R.drawable.daily_info_119;
                break;
            case 120:
                resId = R.drawable.daily_info_120;
                break;
            case 121:
                resId = R.drawable.daily_info_121;
                break;
            case 122:
                resId = R.drawable.zh_daily_info_122;
                break;
            case 123:
                resId = R.drawable.daily_info_123;
                break;
            case 124:
                resId = R.drawable.daily_info_124;
                break;
            case 125:
                resId = R.drawable.daily_info_125;
                break;
            case 126:
                resId = R.drawable.daily_info_126;
                break;
            case 127:
                resId = R.drawable.daily_info_127;
                break;
            case 128:
                resId = R.drawable.daily_info_128;
                break;
            case 129:
                resId = R.drawable.daily_info_129;
                break;
            case 130:
                resId = R.drawable.zh_daily_info_130;
                break;
            case 131:
                resId = R.drawable.daily_info_131;
                break;
            case 132:
                resId = R.drawable.daily_info_132;
                break;
            case 133:
                resId = R.drawable.daily_info_133;
                break;
            case 134:
                resId = R.drawable.daily_info_134;
                break;
            case 135:
                resId = R.drawable.zh_daily_info_135;
                break;
            case 136:
                resId = R.drawable.zh_daily_info_136;
                break;
            case 137:
                resId = R.drawable.daily_info_137;
                break;
            case 138:
                resId = R.drawable.daily_info_138;
                break;
            case 139:
                resId = R.drawable.daily_info_139;
                break;
            case 140:
                resId = R.drawable.daily_info_140;
                break;
            case 141:
                resId = R.drawable.daily_info_141;
                break;
            case 142:
                resId = R.drawable.daily_info_142;
                break;
            case 143:
                resId = R.drawable.daily_info_143;
                break;
            case 144:
                resId = R.drawable.daily_info_144;
                break;
            case 145:
                resId = R.drawable.zh_daily_info_145;
                break;
            case 146:
                resId = R.drawable.daily_info_146;
                break;
            case 147:
                resId = R.drawable.daily_info_147;
                break;
            case 148:
                resId = R.drawable.daily_info_148;
                break;
            case 149:
                resId = R.drawable.daily_info_149;
                break;
            case 150:
                resId = R.drawable.daily_info_150;
                break;
            case 151:
                resId = R.drawable.daily_info_151;
                break;
            case 152:
                resId = R.drawable.daily_info_152;
                break;
            case 153:
                resId = R.drawable.daily_info_153;
                break;
            case 154:
                resId = R.drawable.daily_info_154;
                break;
            case 155:
                resId = R.drawable.daily_info_155;
                break;
            case 156:
                resId = R.drawable.zh_daily_info_156;
                break;
            case 157:
                resId = R.drawable.daily_info_157;
                break;
            case 158:
                resId = R.drawable.zh_daily_info_158;
                break;
            case 159:
                resId = R.drawable.daily_info_159;
                break;
            case 160:
                resId = R.drawable.daily_info_160;
                break;
            case 161:
                resId = R.drawable.daily_info_161;
                break;
            case 162:
                resId = R.drawable.daily_info_162;
                break;
            case 163:
                resId = R.drawable.daily_info_163;
                break;
            case 164:
                resId = R.drawable.zh_daily_info_164;
                break;
            case 165:
                resId = R.drawable.zh_daily_info_165;
                break;
            case 166:
                resId = R.drawable.zh_daily_info_166;
                break;
            case 167:
                resId = R.drawable.zh_daily_info_167;
                break;
            case 168:
                resId = R.drawable.daily_info_168;
                break;
            case 169:
                resId = R.drawable.daily_info_169;
                break;
            case 170:
                resId = R.drawable.daily_info_170;
                break;
            case 171:
                resId = R.drawable.daily_info_171;
                break;
            case 172:
                resId = R.drawable.daily_info_172;
                break;
            case 173:
                resId = R.drawable.daily_info_173;
                break;
            case 174:
                resId = R.drawable.daily_info_174;
                break;
            case 175:
                resId = R.drawable.daily_info_175;
                break;
            case 176:
                resId = R.drawable.daily_info_176;
                break;
            case 177:
                resId = R.drawable.daily_info_177;
                break;
            case 178:
                resId = R.drawable.daily_info_178;
                break;
            case 179:
                resId = R.drawable.daily_info_179;
                break;
            case 180:
                resId = R.drawable.daily_info_180;
                break;
            case 181:
                resId = R.drawable.daily_info_181;
                break;
            case 182:
                resId = R.drawable.daily_info_182;
                break;
            case 183:
                resId = R.drawable.daily_info_183;
                break;
            case 184:
                resId = R.drawable.daily_info_184;
                break;
            case 185:
                resId = R.drawable.zh_daily_info_185;
                break;
            case 186:
                resId = R.drawable.zh_daily_info_186;
                break;
            case 187:
                resId = R.drawable.daily_info_187;
                break;
            case 188:
                resId = R.drawable.daily_info_188;
                break;
            case 189:
                resId = R.drawable.daily_info_189;
                break;
            case 190:
                resId = R.drawable.daily_info_190;
                break;
            case 191:
                resId = R.drawable.daily_info_191;
                break;
            case 192:
                resId = R.drawable.daily_info_192;
                break;
            case 193:
                resId = R.drawable.zh_daily_info_193;
                break;
            case 194:
                resId = R.drawable.daily_info_194;
                break;
            case 195:
                resId = R.drawable.daily_info_195;
                break;
            case 196:
                resId = R.drawable.daily_info_196;
                break;
            case 197:
                resId = R.drawable.daily_info_197;
                break;
            case 198:
                resId = R.drawable.daily_info_198;
                break;
            case 199:
                resId = R.drawable.daily_info_199;
                break;
            case 200:
                resId = R.drawable.daily_info_200;
                break;
            case 201:
                resId = R.drawable.daily_info_201;
                break;
            case 202:
                resId = R.drawable.daily_info_202;
                break;
            case 203:
                resId = R.drawable.daily_info_203;
                break;
            case 204:
                resId = R.drawable.daily_info_204;
                break;
            case 205:
                resId = R.drawable.daily_info_205;
                break;
            case 206:
                resId = R.drawable.zh_daily_info_206;
                break;
            case 207:
                resId = R.drawable.daily_info_207;
                break;
            case 208:
                resId = R.drawable.zh_daily_info_208;
                break;
            case 209:
                resId = R.drawable.daily_info_209;
                break;
            case 210:
                resId = R.drawable.daily_info_210;
                break;
            case 211:
                resId = R.drawable.daily_info_211;
                break;
            case 212:
                resId = R.drawable.zh_daily_info_212;
                break;
            case 213:
                resId = R.drawable.daily_info_213;
                break;
            case 214:
                resId = R.drawable.daily_info_214;
                break;
            case 215:
                resId = R.drawable.zh_daily_info_215;
                break;
            case 216:
                resId = R.drawable.daily_info_216;
                break;
            case 217:
                resId = R.drawable.daily_info_217;
                break;
            case 218:
                resId = R.drawable.daily_info_218;
                break;
            case 219:
                resId = R.drawable.daily_info_219;
                break;
            case 220:
                resId = R.drawable.daily_info_220;
                break;
            case 221:
                resId = R.drawable.daily_info_221;
                break;
            case 222:
                resId = R.drawable.daily_info_222;
                break;
            case 223:
                resId = R.drawable.daily_info_223;
                break;
            case 224:
                resId = R.drawable.daily_info_224;
                break;
            case 225:
                resId = R.drawable.daily_info_225;
                break;
            case 226:
                resId = R.drawable.daily_info_226;
                break;
            case 227:
                resId = R.drawable.daily_info_227;
                break;
            case 228:
                resId = R.drawable.daily_info_228;
                break;
            case 229:
                resId = R.drawable.daily_info_229;
                break;
            case 230:
                resId = R.drawable.daily_info_230;
                break;
            case 231:
                resId = R.drawable.zh_daily_info_231;
                break;
            case 232:
                resId = R.drawable.daily_info_232;
                break;
            case 233:
                resId = R.drawable.zh_daily_info_233;
                break;
            case 234:
                resId = R.drawable.zh_daily_info_234;
                break;
            case 235:
                resId = R.drawable.daily_info_235;
                break;
            case 236:
                resId = R.drawable.daily_info_236;
                break;
            case 237:
                resId = R.drawable.daily_info_237;
                break;
            case 238:
                resId = R.drawable.daily_info_238;
                break;
            case 239:
                resId = R.drawable.zh_daily_info_239;
                break;
            case 240:
                resId = R.drawable.daily_info_240;
                break;
            case 241:
                resId = R.drawable.daily_info_241;
                break;
            case 242:
                resId = R.drawable.daily_info_242;
                break;
            case 243:
                resId = R.drawable.daily_info_243;
                break;
            case 244:
                resId = R.drawable.daily_info_244;
                break;
            case 245:
                resId = R.drawable.daily_info_245;
                break;
            case 246:
                resId = R.drawable.daily_info_246;
                break;
            case 247:
                resId = R.drawable.daily_info_247;
                break;
            case 248:
                resId = R.drawable.zh_daily_info_248;
                break;
            case 249:
                resId = R.drawable.daily_info_249;
                break;
            case 250:
                resId = R.drawable.daily_info_250;
                break;
            case 251:
                resId = R.drawable.daily_info_251;
                break;
            case 252:
                resId = R.drawable.daily_info_252;
                break;
            case 253:
                resId = R.drawable.daily_info_253;
                break;
            case 254:
                resId = R.drawable.daily_info_254;
                break;
            case 255:
                resId = R.drawable.daily_info_255;
                break;
            case 256:
                resId = R.drawable.daily_info_256;
                break;
            case 257:
                resId = R.drawable.daily_info_257;
                break;
            case 258:
                resId = R.drawable.daily_info_258;
                break;
            case 259:
                resId = R.drawable.daily_info_259;
                break;
            case 260:
                resId = R.drawable.daily_info_260;
                break;
            case 261:
                resId = R.drawable.daily_info_261;
                break;
            case 262:
                resId = R.drawable.daily_info_262;
                break;
            case 263:
                resId = R.drawable.daily_info_263;
                break;
            case 264:
                resId = R.drawable.daily_info_264;
                break;
            case 265:
                resId = R.drawable.daily_info_265;
                break;
            case 266:
                resId = R.drawable.daily_info_266;
                break;
            case 267:
                resId = R.drawable.daily_info_267;
                break;
            case 268:
                resId = R.drawable.daily_info_268;
                break;
            case 269:
                resId = R.drawable.daily_info_269;
                break;
            case 270:
                resId = R.drawable.daily_info_270;
                break;
            case 271:
                resId = R.drawable.daily_info_271;
                break;
            case 272:
                resId = R.drawable.daily_info_272;
                break;
            case 273:
                resId = R.drawable.daily_info_273;
                break;
            case 274:
                resId = R.drawable.daily_info_274;
                break;
            case 275:
                resId = R.drawable.daily_info_275;
                break;
            case 276:
                resId = R.drawable.daily_info_276;
                break;
            case 277:
                resId = R.drawable.daily_info_277;
                break;
            case 278:
                resId = R.drawable.daily_info_278;
                break;
            case 279:
                resId = R.drawable.daily_info_279;
                break;
            case 280:
                resId = R.drawable.daily_info_280;
                break;
            case 281:
                resId = R.drawable.daily_info_281;
                break;
            case 282:
                resId = R.drawable.daily_info_282;
                break;
            case 283:
                resId = R.drawable.daily_info_283;
                break;
            case 284:
                resId = R.drawable.daily_info_284;
                break;
            case 285:
                resId = R.drawable.zh_daily_info_285;
                break;
            case 286:
                resId = R.drawable.daily_info_286;
                break;
            case 287:
                resId = R.drawable.daily_info_287;
                break;
            case 288:
                resId = R.drawable.daily_info_288;
                break;
            case 289:
                resId = R.drawable.daily_info_289;
                break;
            case 290:
                resId = R.drawable.daily_info_290;
                break;
            case 291:
                resId = R.drawable.daily_info_291;
                break;
            case 292:
                resId = R.drawable.daily_info_292;
                break;
            case 293:
                resId = R.drawable.daily_info_293;
                break;
            // 294 is the highest day with a case. Day 295 and above return the day 1 image from
            // default rather than the last available image.
            case 294:
                resId = R.drawable.daily_info_294;
                break;
        }
        // The result is an R.drawable resource id, not a loaded image. The caller still has to
        // resolve it against the app's resources. The method never returns 0 for an unmatched day,
        // because the default branch always supplies a real drawable id.
        return resId;
    }

}
