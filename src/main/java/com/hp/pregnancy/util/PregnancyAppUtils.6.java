package com.hp.pregnancy.util;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;

/**
 * The only member is a static lookup that uses neither the fragment base class nor the constants
 * interface. Callers can use it with just a day number.
 */
public class PregnancyAppUtils extends PregnancyFragment implements PregnancyAppConstants {

    /**
     * Maps a day number to the drawable resource id of that day's info image. Days 2 to 294 each
     * have their own image, named after the day padded to three digits. For example, day 7 gives
     * daily_info_007, day 57 gives daily_info_057 and day 150 gives daily_info_150. Every other
     * int returns daily_info_001. The result is a resource id, not a loaded image, so the caller
     * still has to resolve it through a Context. The method is static and reads no fragment state,
     * so it needs no instance.
     */
    public static int getBlogInfoImage(int currentDay) {
        // Each case number must match the number in its drawable name. Nothing here checks that,
        // so a mistyped pair shows another day's image without any error. Every R.drawable field
        // is generated at build time, so a renamed or deleted image breaks compilation rather than
        // failing at run time. A repeated case label is also a compile error, so no two branches
        // can claim the same day.
        switch (currentDay) {
            // Day 1 has no case and is served by the default. A result of daily_info_001 therefore
            // cannot tell day 1 apart from 0, a negative number or a day past 294. Callers that
            // need to know the difference must check the range themselves before calling.
            case 2: {
                return R.drawable.daily_info_002;
            }
            case 3: {

                return R.drawable.daily_info_003;
            }
            case 4: {
                return R.drawable.daily_info_004;
            }
            case 5: {
                return R.drawable.daily_info_005;
            }
            case 6: {
                return R.drawable.daily_info_006;
            }
            case 7: {
                return R.drawable.daily_info_007;
            }
            case 8: {
                return R.drawable.daily_info_008;
            }
            case 9: {
                return R.drawable.daily_info_009;
            }
            case 10: {
                return R.drawable.daily_info_010;
            }
            case 11: {
                return R.drawable.daily_info_011;
            }
            case 12: {
                return R.drawable.daily_info_012;
            }
            case 13: {
                return R.drawable.daily_info_013;
            }
            case 14: {
                return R.drawable.daily_info_014;
            }
            case 15: {
                return R.drawable.daily_info_015;
            }
            case 16: {
                return R.drawable.daily_info_016;
            }
            case 17: {
                return R.drawable.daily_info_017;
            }
            case 18: {
                return R.drawable.daily_info_018;
            }
            case 19: {
                return R.drawable.daily_info_019;
            }
            case 20: {
                return R.drawable.daily_info_020;
            }
            case 21: {
                return R.drawable.daily_info_021;
            }
            case 22: {
                return R.drawable.daily_info_022;
            }
            case 23: {
                return R.drawable.daily_info_023;
            }
            case 24: {
                return R.drawable.daily_info_024;
            }
            case 25: {
                return R.drawable.daily_info_025;
            }
            case 26: {
                return R.drawable.daily_info_026;
            }
            case 27: {
                return R.drawable.daily_info_027;
            }
            case 28: {
                return R.drawable.daily_info_028;
            }
            case 29: {
                return R.drawable.daily_info_029;
            }
            case 30: {
                return R.drawable.daily_info_030;
            }
            case 31: {
                return R.drawable.daily_info_031;
            }
            case 32: {
                return R.drawable.daily_info_032;
            }
            case 33: {
                return R.drawable.daily_info_033;
            }
            case 34: {
                return R.drawable.daily_info_034;
            }
            case 35: {
                return R.drawable.daily_info_035;
            }
            case 36: {
                return R.drawable.daily_info_036;
            }
            case 37: {
                return R.drawable.daily_info_037;
            }
            case 38: {
                return R.drawable.daily_info_038;
            }
            case 39: {
                return R.drawable.daily_info_039;
            }
            case 40: {
                return R.drawable.daily_info_040;
            }
            case 41: {
                return R.drawable.daily_info_041;
            }
            case 42: {
                return R.drawable.daily_info_042;
            }
            case 43: {
                return R.drawable.daily_info_043;
            }
            case 44: {
                return R.drawable.daily_info_044;
            }
            case 45: {
                return R.drawable.daily_info_045;
            }
            case 46: {
                return R.drawable.daily_info_046;
            }
            case 47: {
                return R.drawable.daily_info_047;
            }
            case 48: {
                return R.drawable.daily_info_048;
            }
            case 49: {
                return R.drawable.daily_info_049;
            }
            case 50: {
                return R.drawable.daily_info_050;
            }
            case 51: {
                return R.drawable.daily_info_051;
            }
            case 52: {
                return R.drawable.daily_info_052;
            }
            case 53: {
                return R.drawable.daily_info_053;
            }
            case 54: {
                return R.drawable.daily_info_054;
            }
            case 55: {
                return R.drawable.daily_info_055;
            }
            case 56: {
                return R.drawable.daily_info_056;
            }
            case 57: {
                return R.drawable.daily_info_057;
            }
            case 58: {
                return R.drawable.daily_info_058;
            }
            case 59: {
                return R.drawable.daily_info_059;
            }
            case 60: {
                return R.drawable.daily_info_060;
            }
            case 61: {
                return R.drawable.daily_info_061;
            }
            case 62: {
                return R.drawable.daily_info_062;
            }
            case 63: {
                return R.drawable.daily_info_063;
            }
            case 64: {
                return R.drawable.daily_info_064;
            }
            case 65: {
                return R.drawable.daily_info_065;
            }
            case 66: {
                return R.drawable.daily_info_066;
            }
            case 67: {
                return R.drawable.daily_info_067;
            }
            case 68: {
                return R.drawable.daily_info_068;
            }
            case 69: {
                return R.drawable.daily_info_069;
            }
            case 70: {
                return R.drawable.daily_info_070;
            }
            case 71: {
                return R.drawable.daily_info_071;
            }
            case 72: {
                return R.drawable.daily_info_072;
            }
            case 73: {
                return R.drawable.daily_info_073;
            }
            case 74: {
                return R.drawable.daily_info_074;
            }
            case 75: {
                return R.drawable.daily_info_075;
            }
            case 76: {
                return R.drawable.daily_info_076;
            }
            case 77: {
                return R.drawable.daily_info_077;
            }
            case 78: {
                return R.drawable.daily_info_078;

            }
            case 79: {
                return R.drawable.daily_info_079;
            }
            case 80: {
                return R.drawable.daily_info_080;
            }
            case 81: {
                return R.drawable.daily_info_081;
            }
            case 82: {
                return R.drawable.daily_info_082;
            }
            case 83: {
                return R.drawable.daily_info_083;
            }
            case 84: {
                return R.drawable.daily_info_084;
            }
            case 85: {
                return R.drawable.daily_info_085;
            }
            case 86: {
                return R.drawable.daily_info_086;
            }
            case 87: {
                return R.drawable.daily_info_087;
            }
            case 88: {
                return R.drawable.daily_info_088;
            }
            case 89: {
                return R.drawable.daily_info_089;
            }
            case 90: {
                return R.drawable.daily_info_090;
            }
            case 91: {
                return R.drawable.daily_info_091;
            }
            case 92: {
                return R.drawable.daily_info_092;
            }
            case 93: {
                return R.drawable.daily_info_093;
            }
            case 94: {
                return R.drawable.daily_info_094;
            }
            case 95: {
                return R.drawable.daily_info_095;
            }
            case 96: {
                return R.drawable.daily_info_096;
            }
            case 97: {
                return R.drawable.daily_info_097;
            }
            case 98: {
                return R.drawable.daily_info_098;
            }
            case 99: {
                return R.drawable.daily_info_099;
            }
            case 100: {
                return R.drawable.daily_info_100;
            }
            case 101: {
                return R.drawable.daily_info_101;
            }
            case 102: {
                return R.drawable.daily_info_102;
            }
            case 103: {

                return R.drawable.daily_info_103;
            }
            case 104: {
                return R.drawable.daily_info_104;
            }
            case 105: {
                return R.drawable.daily_info_105;
            }
            case 106: {
                return R.drawable.daily_info_106;
            }
            case 107: {
                return R.drawable.daily_info_107;
            }
            case 108: {
                return R.drawable.daily_info_108;
            }
            case 109: {
                return R.drawable.daily_info_109;
            }
            case 110: {
                return R.drawable.daily_info_110;
            }
            case 111: {
                return R.drawable.daily_info_111;
            }
            case 112: {
                return R.drawable.daily_info_112;

            }
            case 113: {
                return R.drawable.daily_info_113;
            }
            case 114: {
                return R.drawable.daily_info_114;
            }
            case 115: {
                return R.drawable.daily_info_115;
            }
            case 116: {
                return R.drawable.daily_info_116;
            }
            case 117: {
                return R.drawable.daily_info_117;
            }
            case 118: {
                return R.drawable.daily_info_118;
            }
            case 119: {
                return R.drawable.daily_info_119;
            }
            case 120: {
                return R.drawable.daily_info_120;
            }
            case 121: {
                return R.drawable.daily_info_121;
            }
            case 122: {
                return R.drawable.daily_info_122;

            }
            case 123: {
                return R.drawable.daily_info_123;
            }
            case 124: {
                return R.drawable.daily_info_124;
            }
            case 125: {
                return R.drawable.daily_info_125;
            }
            case 126: {
                return R.drawable.daily_info_126;
            }
            case 127: {
                return R.drawable.daily_info_127;
            }
            case 128: {
                return R.drawable.daily_info_128;
            }
            case 129: {
                return R.drawable.daily_info_129;
            }
            case 130: {
                return R.drawable.daily_info_130;
            }
            case 131: {
                return R.drawable.daily_info_131;
            }
            case 132: {
                return R.drawable.daily_info_132;
            }
            case 133: {
                return R.drawable.daily_info_133;

            }
            case 134: {

                return R.drawable.daily_info_134;
            }
            case 135: {
                return R.drawable.daily_info_135;
            }
            case 136: {
                return R.drawable.daily_info_136;
            }
            case 137: {
                return R.drawable.daily_info_137;
            }
            case 138: {
                return R.drawable.daily_info_138;
            }
            case 139: {
                return R.drawable.daily_info_139;
            }
            case 140: {
                return R.drawable.daily_info_140;
            }
            case 141: {
                return R.drawable.daily_info_141;
            }
            case 142: {
                return R.drawable.daily_info_142;
            }
            case 143: {
                return R.drawable.daily_info_143;

            }
            case 144: {
                return R.drawable.daily_info_144;

            }
            case 145: {

                return R.drawable.daily_info_145;

            }
            case 146: {
                return R.drawable.daily_info_146;
            }
            case 147: {
                return R.drawable.daily_info_147;
            }
            case 148: {
                return R.drawable.daily_info_148;
            }
            case 149: {
                return R.drawable.daily_info_149;
            }
            case 150: {
                return R.drawable.daily_info_150;
            }
            case 151: {
                return R.drawable.daily_info_151;
            }
            case 152: {
                return R.drawable.daily_info_152;
            }
            case 153: {
                return R.drawable.daily_info_153;
            }
            case 154: {
                return R.drawable.daily_info_154;

            }
            case 155: {
                return R.drawable.daily_info_155;
            }
            case 156: {
                return R.drawable.daily_info_156;
            }
            case 157: {
                return R.drawable.daily_info_157;
            }
            case 158: {
                return R.drawable.daily_info_158;
            }
            case 159: {
                return R.drawable.daily_info_159;
            }
            case 160: {
                return R.drawable.daily_info_160;
            }
            case 161: {
                return R.drawable.daily_info_161;
            }
            case 162: {
                return R.drawable.daily_info_162;
            }

            case 163: {
                return R.drawable.daily_info_163;
            }
            case 164: {
                return R.drawable.daily_info_164;

            }
            case 165: {
                return R.drawable.daily_info_165;

            }
            case 166: {
                return R.drawable.daily_info_166;
            }
            case 167: {
                return R.drawable.daily_info_167;
            }
            case 168: {
                return R.drawable.daily_info_168;
            }
            case 169: {
                return R.drawable.daily_info_169;
            }
            case 170: {
                return R.drawable.daily_info_170;
            }
            case 171: {
                return R.drawable.daily_info_171;
            }
            case 172: {
                return R.drawable.daily_info_172;
            }

            case 173: {
                return R.drawable.daily_info_173;
            }
            case 174: {
                return R.drawable.daily_info_174;

            }
            case 175: {
                return R.drawable.daily_info_175;

            }
            case 176: {
                return R.drawable.daily_info_176;

            }
            case 177: {
                return R.drawable.daily_info_177;

            }
            case 178: {
                return R.drawable.daily_info_178;

            }
            case 179: {
                return R.drawable.daily_info_179;

            }
            case 180: {
                return R.drawable.daily_info_180;
            }

            case 181: {
                return R.drawable.daily_info_181;
            }
            case 182: {
                return R.drawable.daily_info_182;

            }
            case 183: {
                return R.drawable.daily_info_183;

            }
            case 184: {
                return R.drawable.daily_info_184;

            }

            case 185: {
                return R.drawable.daily_info_185;
            }
            case 186: {
                return R.drawable.daily_info_186;

            }
            case 187: {
                return R.drawable.daily_info_187;

            }
            case 188: {
                return R.drawable.daily_info_188;

            }
            case 189: {
                return R.drawable.daily_info_189;

            }
            case 190: {
                return R.drawable.daily_info_190;

            }
            case 191: {
                return R.drawable.daily_info_191;

            }
            case 192: {
                return R.drawable.daily_info_192;
            }
            case 193: {
                return R.drawable.daily_info_193;
            }
            case 194: {
                return R.drawable.daily_info_194;
            }
            case 195: {
                return R.drawable.daily_info_195;

            }

            case 196: {
                return R.drawable.daily_info_196;

            }
            case 197: {
                return R.drawable.daily_info_197;

            }
            case 198: {
                return R.drawable.daily_info_198;

            }
            case 199: {
                return R.drawable.daily_info_199;

            }
            case 200: {
                return R.drawable.daily_info_200;
            }
            case 201: {
                return R.drawable.daily_info_201;
            }
            case 202: {
                return R.drawable.daily_info_202;
            }
            case 203: {
                return R.drawable.daily_info_203;
            }
            case 204: {
                return R.drawable.daily_info_204;

            }

            case 205: {
                return R.drawable.daily_info_205;

            }
            case 206: {
                return R.drawable.daily_info_206;

            }
            case 207: {
                return R.drawable.daily_info_207;

            }
            case 208: {
                return R.drawable.daily_info_208;

            }
            case 209: {
                return R.drawable.daily_info_209;
            }
            case 210: {
                return R.drawable.daily_info_210;
            }
            case 211: {
                return R.drawable.daily_info_211;
            }
            case 212: {
                return R.drawable.daily_info_212;
            }
            case 213: {
                return R.drawable.daily_info_213;

            }

            case 214: {
                return R.drawable.daily_info_214;

            }
            case 215: {
                return R.drawable.daily_info_215;

            }
            case 216: {
                return R.drawable.daily_info_216;

            }
            case 217: {
                return R.drawable.daily_info_217;
            }
            case 218: {
                return R.drawable.daily_info_218;
            }
            case 219: {
                return R.drawable.daily_info_219;
            }
            case 220: {
                return R.drawable.daily_info_220;
            }
            case 221: {
                return R.drawable.daily_info_221;
            }
            case 222: {
                return R.drawable.daily_info_222;

            }
            case 223: {
                return R.drawable.daily_info_223;

            }
            case 224: {
                return R.drawable.daily_info_224;

            }

            case 225: {
                return R.drawable.daily_info_225;
            }

            case 226: {
                return R.drawable.daily_info_226;
            }
            case 227: {
                return R.drawable.daily_info_227;
            }
            case 228: {
                return R.drawable.daily_info_228;

            }
            case 229: {
                return R.drawable.daily_info_229;

            }
            case 230: {
                return R.drawable.daily_info_230;

            }
            case 231: {
                return R.drawable.daily_info_231;

            }
            case 232: {
                return R.drawable.daily_info_232;

            }
            case 233: {

                return R.drawable.daily_info_233;
            }
            case 234: {
                return R.drawable.daily_info_234;
            }
            case 235: {
                return R.drawable.daily_info_235;
            }

            case 236: {
                return R.drawable.daily_info_236;
            }
            case 237: {
                return R.drawable.daily_info_237;

            }
            case 238: {
                return R.drawable.daily_info_238;

            }
            case 239: {
                return R.drawable.daily_info_239;

            }
            case 240: {
                return R.drawable.daily_info_240;

            }

            case 241: {
                return R.drawable.daily_info_241;

            }
            case 242: {
                return R.drawable.daily_info_242;

            }
            case 243: {
                return R.drawable.daily_info_243;
            }

            case 244: {
                return R.drawable.daily_info_244;

            }
            case 245: {
                return R.drawable.daily_info_245;

            }
            case 246: {
                return R.drawable.daily_info_246;
            }
            case 247: {
                return R.drawable.daily_info_247;
            }
            case 248: {
                return R.drawable.daily_info_248;

            }

            case 249: {
                return R.drawable.daily_info_249;

            }
            case 250: {
                return R.drawable.daily_info_250;

            }
            case 251: {
                return R.drawable.daily_info_251;
            }

            case 252: {
                return R.drawable.daily_info_252;

            }
            case 253: {
                return R.drawable.daily_info_253;

            }
            case 254: {
                return R.drawable.daily_info_254;
            }
            case 255: {
                return R.drawable.daily_info_255;
            }
            case 256: {
                return R.drawable.daily_info_256;
            }
            case 257: {
                return R.drawable.daily_info_257;
            }

            case 258: {
                return R.drawable.daily_info_258;
            }
            case 259: {
                return R.drawable.daily_info_259;
            }
            case 260: {
                return R.drawable.daily_info_260;

            }
            case 261: {
                return R.drawable.daily_info_261;
            }
            case 262: {
                return R.drawable.daily_info_262;
            }
            case 263: {
                return R.drawable.daily_info_263;
            }
            case 264: {
                return R.drawable.daily_info_264;
            }
            case 265: {
                return R.drawable.daily_info_265;
            }
            case 266: {
                return R.drawable.daily_info_266;
            }
            case 267: {
                return R.drawable.daily_info_267;
            }
            case 268: {
                return R.drawable.daily_info_268;
            }
            case 269: {
                return R.drawable.daily_info_269;
            }
            case 270: {
                return R.drawable.daily_info_270;
            }
            case 271: {
                return R.drawable.daily_info_271;
            }
            case 272: {
                return R.drawable.daily_info_272;
            }
            case 273: {
                return R.drawable.daily_info_273;
            }
            case 274: {
                return R.drawable.daily_info_274;
            }
            case 275: {
                return R.drawable.daily_info_275;
            }
            case 276: {
                return R.drawable.daily_info_276;
            }

            case 277: {
                return R.drawable.daily_info_277;
            }
            case 278: {
                return R.drawable.daily_info_278;
            }
            case 279: {
                return R.drawable.daily_info_279;
            }
            case 280: {
                return R.drawable.daily_info_280;
            }
            case 281: {
                return R.drawable.daily_info_281;
            }
            case 282: {
                return R.drawable.daily_info_282;
            }
            case 283: {
                return R.drawable.daily_info_283;
            }
            case 284: {
                return R.drawable.daily_info_284;
            }

            case 285: {
                return R.drawable.daily_info_285;
            }
            case 286: {
                return R.drawable.daily_info_286;
            }
            case 287: {
                return R.drawable.daily_info_287;
            }
            case 288: {
                return R.drawable.daily_info_288;
            }
            case 289: {
                return R.drawable.daily_info_289;
            }
            case 290: {
                return R.drawable.daily_info_290;
            }
            case 291: {
                return R.drawable.daily_info_291;
            }
            case 292: {
                return R.drawable.daily_info_292;
            }

            case 293: {
                return R.drawable.daily_info_293;
            }
            // Day 294 is the last day with its own image. Day 295 and above fall to the default
            // and show the day 1 image again. They do not fail, so a caller that passes later days
            // gets no error. To add a day, create the drawable with a three-digit zero-padded name
            // and add a matching case here. A drawable with no case is never returned.
            case 294: {
                return R.drawable.daily_info_294;
            }

            default: {
                // Day 1 and any day outside 2..294 use the first image
                return R.drawable.daily_info_001;
            }

        }
    }

}
