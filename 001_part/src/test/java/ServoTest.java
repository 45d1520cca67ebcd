/*
 * Drives a ServoController over the serial board and checks that written positions and angles read
 * back, including clamping and centering.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServoTest {
	
	@BeforeClass
	public static void Board() throws Exception { ServoBoardPort.Start(); }
	
	@Test
	public void PositionsAndAnglesReadBackFromTheBoard(){
		ServoController SC = new ServoController();
		assertTrue(SC.isOperational);
		Servo pan = SC.S(0);
		
		pan.SetPosition(1000);
		assertEquals(1000, pan.GetPosition());
		
		pan.SetAngle(30);
		assertEquals(30, pan.GetAngle(), 0.05);
		
		// beyond half the 220 degree range the angle is clamped to the end positions
		pan.SetAngle(500);
		assertEquals(13120, pan.GetPosition());
		pan.SetAngle(-500);
		assertEquals(256, pan.GetPosition());
		assertEquals(-110, pan.GetAngle(), 0.001);
		
		SC.S(2).SetPosition(8000);
		SC.CenterAllPositions();
		// Centering puts each servo at its range midpoint: (256 + 13120) / 2 = 6688, and (3712 +
		// 8000) / 2 = 5856 for servo 2.
		assertEquals(6688, pan.GetPosition());
		assertEquals(5856, SC.S(2).GetPosition());
	}
}
