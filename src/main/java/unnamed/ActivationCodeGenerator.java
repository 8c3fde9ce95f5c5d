/*
 * Turns a string of at least 15 decimal digits into a 32-character base-62 buffer and then into a
 * 10-digit code, and separately packs digit fields and small integers into an 18-letter uppercase
 * string. setText drives the first path. scramble weights the first 15 digits into one sum and
 * seeds a 78-call chain of step methods for each of the 32 output positions. It then mixes the
 * results into buffer, and computeChecksum reduces buffer to the string kept in code for getText.
 * The step methods share stepCount as their depth counter, so it must be reset before each chain;
 * wrapText uses only its arguments.
 */
package unnamed;

import com.cybevan.hotdogbundled.core.TextLayout;

public final class ActivationCodeGenerator extends TextLayout {
   /**
    * Holds the 32 mixed characters written by scramble and read by computeChecksum; index 32 is
    * never written and keeps the null character.
    */
   char[] buffer = new char[33];
   /**
    * Counts step calls in the current chain; a chain ends on the call that takes it past 77, so it
    * runs exactly 78 calls when started from zero.
    */
   int stepCount;
   /**
    * Last result of setText, ten decimal digits; null until setText has run.
    */
   String code;

   /**
    * Reduces modulo 62 and maps 0..9 to '0'..'9', 10..35 to 'A'..'Z' and 36..61 to 'a'..'z', so
    * 100 gives 38 and then 'c'. A negative argument leaves a negative remainder that matches no
    * branch, and the initial '0' is returned.
    */
   private static char toBase62Char(int value) {
      char ch = '0';
      int rem = value % 62;
      if (rem >= 0 && rem <= 9) {
         ch = (char)('0' + rem);
      } else if (rem >= 10 && rem <= 35) {
         ch = (char)('A' + (rem - 10));
      } else if (rem >= 36 && rem <= 61) {
         ch = (char)('a' + (rem - 36));
      }

      return ch;
   }

   /**
    * Fills scratch with 32 base-62 characters derived from digits, then writes buffer from them
    * with a running weighted checksum. Each entry is read as a digit by subtracting '0', so digits
    * must hold at least 15 characters.
    */
   private void scramble(char[] scratch, char[] digits) {
      int mix = 0;
      int i = 0;

      // The first 15 passes add each digit times its 1-based position to mix; when i reaches 15
      // the scrambling runs and the method returns. For "123456789012345", mix is 285 from the
      // first nine digits, 0 from the tenth and 205 from the last five, 490 in all.
      while (true) {
         if (i >= 15) {
            // stepCount is reset before every chain so each output character comes from a full
            // 78-call chain; without the reset a later chain would already be past 77 and end
            // after one call.
            this.stepCount = 0;
            // Each seed is (digit + 1) * mix modulo 137; with mix 490 and digit 1 that is 980 %
            // 137 = 21.
            scratch[0] = toBase62Char(this.stepOne(((digits[0] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[1] = toBase62Char(this.stepTwo(((digits[1] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[2] = toBase62Char(this.stepThree(((digits[2] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[3] = toBase62Char(this.stepFour(((digits[3] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[4] = toBase62Char(this.stepFive(((digits[4] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[5] = toBase62Char(this.stepSix(((digits[5] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[6] = toBase62Char(this.stepSeven(((digits[6] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[7] = toBase62Char(this.stepEight(((digits[7] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[8] = toBase62Char(this.stepNine(((digits[8] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[9] = toBase62Char(this.stepTen(((digits[9] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[10] = toBase62Char(this.stepEleven(((digits[10] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[11] = toBase62Char(this.stepTwelve(((digits[11] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[12] = toBase62Char(this.stepThirteen(((digits[12] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[13] = toBase62Char(this.stepFourteen(((digits[13] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[14] = toBase62Char(this.stepFifteen(((digits[14] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            // Positions 15 to 29 reuse digits 0 to 14, and positions 30 and 31 reuse digits 0 and
            // 1, each starting at a different step so the chains differ.
            scratch[15] = toBase62Char(this.stepSixteen(((digits[0] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[16] = toBase62Char(this.stepSeventeen(((digits[1] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[17] = toBase62Char(this.stepEighteen(((digits[2] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[18] = toBase62Char(this.stepNineteen(((digits[3] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[19] = toBase62Char(this.stepTwenty(((digits[4] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[20] = toBase62Char(this.stepTwentyOne(((digits[5] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[21] = toBase62Char(this.stepTwentyTwo(((digits[6] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[22] = toBase62Char(this.stepTwentyThree(((digits[7] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[23] = toBase62Char(this.stepTwentyFour(((digits[8] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[24] = toBase62Char(this.stepTwentyFive(((digits[9] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[25] = toBase62Char(this.stepTwentySix(((digits[10] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[26] = toBase62Char(this.stepTwentySeven(((digits[11] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[27] = toBase62Char(this.stepTwentyEight(((digits[12] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[28] = toBase62Char(this.stepTwentyNine(((digits[13] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[29] = toBase62Char(this.stepThirty(((digits[14] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[30] = toBase62Char(this.stepThirtyOne(((digits[0] - '0') * mix + mix) % 137));
            this.stepCount = 0;
            scratch[31] = toBase62Char(this.stepThirtyTwo(((digits[1] - '0') * mix + mix) % 137));
            int checksum = 0;

            // checksum adds each character's offset from '0' times its 1-based position, and each
            // buffer entry is the scratch character plus the running checksum mapped back to base
            // 62, so every character depends on all earlier ones. For scratch[0] = 'A' (offset 17)
            // checksum becomes 17 and buffer[0] is toBase62Char(65 + 17 = 82), which is 20, 'K'.
            for (i = 0; i < 32; ++i) {
               checksum += (scratch[i] - '0') * (i + 1);
               this.buffer[i] = toBase62Char(scratch[i] + checksum);
            }

            return;
         }

         mix += (digits[i] - '0') * (i + 1);
         ++i;
      }
   }

   // Each step hands its value on to another step until more than 77 steps
   // have run, then reduces it to the range 0..61.
   private int stepOne(int value) {
      value += 5539;
      value += 7;
      ++this.stepCount;
      // The final call repeats its own operation once more before reducing; adding 62 before the
      // second modulo turns a negative Java remainder into 0..61, so -5 becomes 57.
      return this.stepCount > 77 ? ((value += 5539) % 62 + 62) % 62 : this.stepTwelve(value);
   }

   private int stepTwo(int value) {
      // Multiplying steps can overflow int and wrap to negative values, which the final reduction
      // still maps into 0..61.
      value *= 4120;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value *= 4120) % 62 + 62) % 62 : this.stepFifteen(value);
   }

   private int stepThree(int value) {
      value += 7501;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 7501) % 62 + 62) % 62 : this.stepEight(value);
   }

   private int stepFour(int value) {
      value -= 7019;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value -= 7019) % 62 + 62) % 62 : this.stepThirtyFive(value);
   }

   private int stepFive(int value) {
      value += 1525;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 1525) % 62 + 62) % 62 : this.stepSix(value);
   }

   private int stepSix(int value) {
      value -= 5837;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value -= 5837) % 62 + 62) % 62 : this.stepTwentyNine(value);
   }

   private int stepSeven(int value) {
      value -= 5228;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value -= 5228) % 62 + 62) % 62 : this.stepThirty(value);
   }

   private int stepEight(int value) {
      value += 6203;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 6203) % 62 + 62) % 62 : this.stepEleven(value);
   }

   private int stepNine(int value) {
      value += 1809;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 1809) % 62 + 62) % 62 : this.stepThirtyThree(value);
   }

   private int stepTen(int value) {
      value *= 8291;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value *= 8291) % 62 + 62) % 62 : this.stepTwentyNine(value);
   }

   private int stepEleven(int value) {
      value *= 7908;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value *= 7908) % 62 + 62) % 62 : this.stepThirtySix(value);
   }

   private int stepTwelve(int value) {
      value *= 2259;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value *= 2259) % 62 + 62) % 62 : this.stepSeven(value);
   }

   private int stepThirteen(int value) {
      value += 5665;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 5665) % 62 + 62) % 62 : this.stepTwentyEight(value);
   }

   private int stepFourteen(int value) {
      value -= 3703;
      value += 7;
      ++this.stepCount;
      // Chains can loop back, as here to stepOne; only stepCount ends them, so each chain stops on
      // its 78th call and is 78 frames deep.
      return this.stepCount > 77 ? ((value -= 3703) % 62 + 62) % 62 : this.stepOne(value);
   }

   private int stepFifteen(int value) {
      value -= 2677;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value -= 2677) % 62 + 62) % 62 : this.stepEight(value);
   }

   private int stepSixteen(int value) {
      value += 164;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 164) % 62 + 62) % 62 : this.stepTwentyOne(value);
   }

   private int stepSeventeen(int value) {
      value += 68;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 68) % 62 + 62) % 62 : this.stepSixteen(value);
   }

   private int stepEighteen(int value) {
      value += 9420;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 9420) % 62 + 62) % 62 : this.stepEleven(value);
   }

   private int stepNineteen(int value) {
      value += 7583;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 7583) % 62 + 62) % 62 : this.stepEight(value);
   }

   private int stepTwenty(int value) {
      value += 3239;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 3239) % 62 + 62) % 62 : this.stepThirtySeven(value);
   }

   private int stepTwentyOne(int value) {
      value -= 4839;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value -= 4839) % 62 + 62) % 62 : this.stepThirtyFour(value);
   }

   private int stepTwentyTwo(int value) {
      value *= 6167;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value *= 6167) % 62 + 62) % 62 : this.stepTwentySeven(value);
   }

   private int stepTwentyThree(int value) {
      value += 2863;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 2863) % 62 + 62) % 62 : this.stepTwelve(value);
   }

   private int stepTwentyFour(int value) {
      value -= 5245;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value -= 5245) % 62 + 62) % 62 : this.stepThirtyOne(value);
   }

   private int stepTwentyFive(int value) {
      value *= 5500;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value *= 5500) % 62 + 62) % 62 : this.stepTwentyTwo(value);
   }

   private int stepTwentySix(int value) {
      value += 5103;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 5103) % 62 + 62) % 62 : this.stepNineteen(value);
   }

   private int stepTwentySeven(int value) {
      value += 4482;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 4482) % 62 + 62) % 62 : this.stepThirtyTwo(value);
   }

   private int stepTwentyEight(int value) {
      value += 9042;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 9042) % 62 + 62) % 62 : this.stepTwentySeven(value);
   }

   private int stepTwentyNine(int value) {
      value *= 7966;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value *= 7966) % 62 + 62) % 62 : this.stepEighteen(value);
   }

   private int stepThirty(int value) {
      value -= 3894;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value -= 3894) % 62 + 62) % 62 : this.stepNineteen(value);
   }

   private int stepThirtyOne(int value) {
      value *= 1296;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value *= 1296) % 62 + 62) % 62 : this.stepThirtyTwo(value);
   }

   private int stepThirtyTwo(int value) {
      value *= 277;
      value += 7;
      ++this.stepCount;
      // stepThirtyOne and stepThirtyTwo call each other, so a chain that reaches either alternates
      // between them until the limit.
      return this.stepCount > 77 ? ((value *= 277) % 62 + 62) % 62 : this.stepThirtyOne(value);
   }

   private int stepThirtyThree(int value) {
      value += 5453;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 5453) % 62 + 62) % 62 : this.stepThirtySeven(value);
   }

   private int stepThirtyFour(int value) {
      value -= 4062;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value -= 4062) % 62 + 62) % 62 : this.stepTwentyNine(value);
   }

   private int stepThirtyFive(int value) {
      value *= 8210;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value *= 8210) % 62 + 62) % 62 : this.stepThirtyEight(value);
   }

   private int stepThirtySix(int value) {
      value += 9220;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 9220) % 62 + 62) % 62 : this.stepNineteen(value);
   }

   private int stepThirtySeven(int value) {
      value += 5481;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value += 5481) % 62 + 62) % 62 : this.stepThirtyThree(value);
   }

   private int stepThirtyEight(int value) {
      value *= 8453;
      value += 7;
      ++this.stepCount;
      return this.stepCount > 77 ? ((value *= 8453) % 62 + 62) % 62 : this.stepOne(value);
   }

   /**
    * input needs at least 15 characters. Each call overwrites buffer slots 0..31 through scramble
    * and replaces code with the digits computed from them.
    */
   public final void setText(char[] input) {
      this.stepCount = 0;
      char[] scratch = new char[33];
      this.scramble(scratch, input);
      this.code = this.computeChecksum();
   }

   /**
    * Produces ten decimal digits, one per round, from the contents of buffer alone.
    */
   private String computeChecksum() {
      String result = "";
      int ch = 0;
      int reserved = 0;
      int index = 0;
      int total = 0;
      int sum = 0;
      int spare = 0;

      // total is the sum of the 32 character codes; it picks each round's starting character and
      // is added into every digit.
      for (int k = 0; k < 32; ++k) {
         total += this.buffer[k];
      }

      for (int round = 0; round < 10; ++round) {
         ch = this.buffer[total % 32];

         int n;
         // The bound round + ch is re-read on every pass while ch is replaced by buffer[index]
         // inside, so the pass count depends on the characters visited. index steps as index*7 +
         // ch modulo 32 and, like sum, carries over from round to round.
         for (n = 0; n < round + ch; ++n) {
            ch = this.buffer[index];
            index = (index * 7 + ch) % 32;
            sum += index;
         }

         // Combines two buffer characters with total; the remainder modulo 10 is made
         // non-negative, giving one digit, so 1234 yields 4.
         ch = this.buffer[(index + sum) % 32];
         ch += this.buffer[index] + total;
         if ((n = ch % 10) < 0) {
            n *= -1;
         }

         result = (new StringBuffer()).append(result).append(n).toString();
      }

      return result;
   }

   /**
    * Builds an 18-letter uppercase string: 3 letters from number, 6 from characters 8..14 of
    * digits, 6 from characters 0..7, one letter for letterIndex and 2 from suffixValue. digits
    * needs at least 15 characters. Each numeric field is written in base 26 with 'A' as zero, most
    * significant letter first.
    */
   public final String wrapText(String digits, int number, int letterIndex, int suffixValue) {
      String result = "";
      int acc = 0;
      char[] chars = new char[1];

      int charCode;
      int i;
      // The first 8 characters give at most 99,999,999, which fits in the 308,915,776 values six
      // letters can hold.
      for (i = 0; i < 8; ++i) {
         acc *= 10;
         charCode = digits.charAt(i);
         int zero = 48;
         acc += charCode - zero;
      }

      // Each letter is prepended, so the lowest base-26 digit ends up rightmost, and every later
      // group is prepended in front of this one.
      for (i = 0; i < 6; ++i) {
         chars[0] = (char)(65 + acc - (acc / 26 * 26));
         result = (new StringBuffer()).append(new String(chars)).append(result).toString();
         acc /= 26;
      }

      acc = 0;

      // The next 7 characters give at most 9,999,999, again six letters.
      for (i = 8; i < 15; ++i) {
         acc *= 10;
         charCode = digits.charAt(i);
         int zero = 48;
         acc += charCode - zero;
      }

      for (i = 0; i < 6; ++i) {
         chars[0] = (char)(65 + acc - (acc / 26 * 26));
         result = (new StringBuffer()).append(new String(chars)).append(result).toString();
         acc /= 26;
      }

      i = number;

      // Only the low three base-26 digits of number survive, values 0..17,575, so 27 becomes
      // "ABB". A negative number gives characters below 'A' because Java's remainder keeps the
      // sign.
      for (int k = 0; k < 3; ++k) {
         chars[0] = (char)(65 + i - (i / 26 * 26));
         result = (new StringBuffer()).append(new String(chars)).append(result).toString();
         i /= 26;
      }

      // Clamping keeps the single letter within 'A'..'Z'.
      if (letterIndex < 0) {
         letterIndex = 0;
      } else if (letterIndex > 25) {
         letterIndex = 25;
      }

      chars[0] = (char)(65 + letterIndex);
      String prefix = (new StringBuffer()).append(result).append(new String(chars)).toString();
      String suffix = "";
      i = suffixValue;

      // Two letters keep suffixValue modulo 676, and letterIndex is reused as the counter; 30
      // becomes "BE".
      for (letterIndex = 0; letterIndex < 2; ++letterIndex) {
         chars[0] = (char)(65 + i - (i / 26 * 26));
         suffix = (new StringBuffer()).append(new String(chars)).append(suffix).toString();
         i /= 26;
      }

      prefix = (new StringBuffer()).append(prefix).append(suffix).toString();
      return prefix;
   }

   /**
    * Returns null until setText has run.
    */
   public final String getText() {
      return this.code;
   }
}
