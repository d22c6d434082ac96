/*
 * Holds one score as a long and converts it to and from bytes in the Data stream format, where a
 * long takes eight big-endian bytes. HighScoreCanvas decodes stored records through it.
 */
package syvalio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class ScoreRecord {	
	public long value=0;

  public ScoreRecord(long score)
  {
   value=score;
  }
	/**
	 * The name argument is ignored; only the score is kept.
	 */
	public ScoreRecord(String name, long score) {		
		value = score;
	}
	/**
	 * Reads the first eight bytes; on a shorter array the IOException is swallowed and value keeps
	 * its old content.
	 */
	public void decode(byte[] val) {
			ByteArrayInputStream bais = new ByteArrayInputStream(val);
			DataInputStream dis = new DataInputStream(bais);
			try {
				value = dis.readLong();
			
				bais.close();
				dis.close();
				bais = null;
				dis = null;
			} catch (IOException ioe) {
			}
	}
	/**
	 * Returns the 8-byte big-endian form of score, or null if writing throws.
	 */
	public byte[] encode(long score) {
		byte[] tmp = null;
		/* write the value into a byte array */
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeLong(score);
			
			tmp = baos.toByteArray();
			dos.close();
			baos.close();
			baos = null;
			dos = null;
		} catch (IOException ioe) {

		}
		return tmp;
	}
}
