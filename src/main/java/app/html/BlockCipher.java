/*
 * Encrypts or decrypts 8-byte blocks with a Feistel network. Its round function reads a static
 * lookup table that the first constructor call builds and every instance shares. setKey must run
 * before processBlock: it expands 8 key bytes per block into three 20-bit words per round, stored
 * in sKey. processBlock then applies the rounds from the last subkey down to the first, two per
 * step.
 */
package app.html;

public class BlockCipher {
	
	private int blocks;
	private int rounds;
	/**
	 * One row of three words per round, filled by setKey.
	 */
	private int[][] sKey;
	
	private static int[][] cycleTable;
	private static boolean cycleTableSet = false;
	
	private final static int[][] pBox = {
		{333, 313, 505, 369},
		{379, 375, 319, 391},
		{361, 445, 451, 397},
		{397, 425, 395, 505}
	};
	
	private final static int[][] nullBox = {
		{131, 133, 155, 205},
		{204, 167, 173,  65},
		{ 75,  46, 212,  51},
		{234, 203,  46,   4}
	};
	
	private final static int[] bitMask = {
		1, 128, 1024, 8192, 524288, 2097152, 16777216, 1073741824,
		8, 32, 256, 16384, 65536, 8388608, 67108864, 536870912,
		4, 16, 512, 32768, 131072, 4194304, 134217728, 268435456,
		2, 64, 2048, 4096, 262144, 1048576, 33554432, -2147483648
	};
	
	private final static int[] shuffle = {
		0,1,2,3,2,1,3,0,1,3,2,0,3,1,0,2
	};
	
	/**
	 * Carry-less multiply in GF(2^8): adds the shifted x for each set bit of y and reduces once x
	 * reaches bit 8. Every pBox modulus lies in 256..511, so the XOR clears that bit.
	 */
	private int multByte(int x, int y, int modulus) {
		int result = 0;
		while(y != 0) {			
			if((y & 1) != 0)
				result ^= x;
			x <<= 1;
			y >>>= 1;
			if(x >= 256) x ^= modulus;
		}		
		return(result);
	}
	
	/**
	 * Returns a to the seventh power modulo b through a², a³, a⁶, a⁷; zero stays zero.
	 */
	private int invByte(int a, int b) {
		if(a == 0) return(0);
		int x = multByte(a, a, b);
		x = multByte(a, x, b);
		x = multByte(x, x, b);
		x = multByte(a, x, b);
		return(x);
	}

	/**
	 * Moves bit i of source to the single bit set in bitMask[i]; all 32 masks are distinct, so
	 * this permutes bits.
	 */
	private int rotateIntBits(int source) {
		int result = 0;
		int curBit = 0;
		while(source != 0) {
			if((source & 1) != 0)
				result |= bitMask[curBit];
			curBit++;			
			source >>>= 1;
		}
		return(result);
	}
	
	private void setCycleTable() {
		cycleTable = new int[4][1024];
		for(int i = 0; i < 1024; i++) {
			// Index bits 1..8 give the byte and bits 0 and 9 pick one of four columns, e.g. i=513
			// gives i1=0, i2=3.
			int i1 = (i >>> 1) & 255;
			int i2 = (i & 1) | ((i & 512) >>> 8);
			int temp = invByte((i1 ^ nullBox[0][i2]), pBox[0][i2]) << 24;
			cycleTable[0][i] = rotateIntBits(temp);
			temp = invByte((i1 ^ nullBox[1][i2]), pBox[1][i2]) << 16;
			cycleTable[1][i] = rotateIntBits(temp);
			temp = invByte((i1 ^ nullBox[2][i2]), pBox[2][i2]) << 8;
			cycleTable[2][i] = rotateIntBits(temp);
			temp = invByte((i1 ^ nullBox[3][i2]), pBox[3][i2]);
			cycleTable[3][i] = rotateIntBits(temp);		
		}
	}
	
	
	public BlockCipher(int numBlocks) {
		
		if(!cycleTableSet) {
			setCycleTable();
			cycleTableSet = true;
		}
		
		// Fewer than one block falls back to 8 rounds, and n blocks give 16n, so rounds is always
		// even, as processBlock's paired loop needs.
		if(numBlocks < 1) {
			blocks = 1;
			rounds = 8;
		}
		else {
			blocks = numBlocks;
			rounds = 16 * blocks;
		}
		sKey = new int[rounds][3];
	}
	
	private void setSubKey(int[] masterKey, int subKeyNum, int shuffleBase) {
		for(int i = 0; i < 8; i++) {
			int shuffleIndex = shuffle[shuffleBase + i];
			int[] curSubKey = sKey[subKeyNum + i];
			for(int j = 0; j < 3; j++)
				sKey[subKeyNum + i][j] = 0;
			// Each subkey takes 15 four-bit steps dealt round-robin to three words, so every word
			// holds 20 bits and cycle's table indexes stay below 1024; masterKey is rotated in
			// place so later subkeys differ.
			for(int j = 0; j < 15; j++) {
				int nextWord = j % 3;
				for(int k = 0; k < 4; k++) {
					int curElement =
						masterKey[(shuffleIndex + k) & 3];
					int extractedBit = curElement & 1;					
					curSubKey[nextWord] =
						(curSubKey[nextWord] << 1) | extractedBit;
					masterKey[(shuffleIndex + k) & 3] =
						(curElement >>> 1) | ((extractedBit ^ 1) << 15);					
				}
			}
		}
	}
	
	public final void setKey(byte[] key) {
		int[] masterKey = new int[4];
		if(rounds == 8) {
			for(int i = 0; i < 4; i++) {
				masterKey[3 - i] =
					((key[i * 2] & 255) << 8) | (key[i * 2 + 1] & 255);				
			}		
			setSubKey(masterKey, 0, 0);
		}
		else {
			for(int i = 0; i < blocks; i++) {
				for(int j = 0; j < 4; j++) {
					masterKey[3 - j] = 
						((key[i * 8 + j * 2] & 255) << 8) |
						(key[i * 8 + j * 2 + 1] & 255);
				}					
				setSubKey(masterKey, i * 8, 0);
				// With 2 blocks (32 rounds), block 0 fills subkeys 0..7 and 24..31, and block 1
				// fills 8..15 and 16..23.
				setSubKey(masterKey, rounds - 8 - i * 8, 8);
			}			
		}
	}

	// round function: splits x into two 20-bit halves, mixes them with the sub key
	// and maps the result through the cycle table
	private int cycle(int x, int[] k) {
		int hi = ((x >>> 16) & 1023) | ((((x >>> 14) | (x << 18))) & 1047552);
		int lo = (x & 1023) | ((x << 2) & 1047552);
		int r = k[2] & (hi ^ lo);
		int mixedLo = r ^ lo;
		int mixedHi = r ^ hi ^ k[0];
		mixedLo = mixedLo ^ k[1];
		return cycleTable[0][(mixedHi>>>10)] |
			cycleTable[1][(mixedHi&1023)] |
			cycleTable[2][(mixedLo>>>10)] |
			cycleTable[3][(mixedLo&1023)];
	}
	
	public final void processBlock(byte[] inBuffer, byte[] outBuffer) {
		int rightNibble = 0;
		int leftNibble = 0;
		for(int i = 0; i < 4; i++) {
			rightNibble |= ((inBuffer[i] & 255) << (24 - i * 8));
			leftNibble |=
				((inBuffer[i + 4] & 255) << (24 - i * 8));
		}
		for(int r = rounds - 1; r > 0; r -= 2) {
			rightNibble ^= cycle(leftNibble, sKey[r]);
			leftNibble ^= cycle(rightNibble, sKey[r - 1]);
		}
		// The halves leave swapped: left goes to bytes 0..3, right to 4..7.
		for(int i = 0; i < 4; i++) {
			outBuffer[3 - i] = (byte) (leftNibble & 255);
			outBuffer[7 - i] = (byte) (rightNibble & 255);
			leftNibble >>>= 8;
			rightNibble >>>= 8;
		}
	}
	
}
