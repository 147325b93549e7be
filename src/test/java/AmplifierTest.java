/*
 * Tests a Swing window by running main, picking the showing amplifier frame and taking its first
 * three content components as the wave, min and max fields. Buttons are found by label. amplify
 * fills the fields on the event thread, clicks, waits for a showing JDialog and reads both the
 * option pane's message and the clipboard. Every test uses the fields set in start, and close
 * disposes the frame afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

//Drives the window as main builds it: clicks its buttons and reads the clipboard
public class AmplifierTest {
  private amplifier amp;
  private JTextField waveinput;
  private JTextField rangemin;
  private JTextField rangemax;
  /**
   * Keeps the last dialog's message so a test can check it after the dialog is disposed.
   */
  private Object message;

  @Before
  public void start(){
    amplifier.main(new String[0]);
    // Frame.getFrames also lists frames disposed by earlier tests, so only the one still showing
    // is taken.
    for(Frame f : Frame.getFrames())
      if(f instanceof amplifier && f.isShowing())
        amp = (amplifier)f;
    // Relies on the content pane adding the wave, min and max fields first, in that order.
    waveinput = (JTextField)amp.getContentPane().getComponent(0);
    rangemin = (JTextField)amp.getContentPane().getComponent(1);
    rangemax = (JTextField)amp.getContentPane().getComponent(2);
  }

  @After
  public void close() throws Exception{
    SwingUtilities.invokeAndWait(amp::dispose);
  }

  private AbstractButton button(String text){
    for(Component c : amp.getContentPane().getComponents())
      if(c instanceof AbstractButton && ((AbstractButton)c).getText().equals(text))
        return (AbstractButton)c;
    throw new AssertionError("no " + text);
  }

  //Clicks Amplify Wave!, waits for its dialog, returns the clipboard and closes the dialog
  private String amplify(String wave, String min, String max) throws Exception{
    SwingUtilities.invokeAndWait(() -> {
      waveinput.setText(wave);
      rangemin.setText(min);
      rangemax.setText(max);
    });
    // The click is queued rather than awaited, so this thread stays free to poll for the dialog it
    // opens.
    SwingUtilities.invokeLater(button("Amplify Wave!")::doClick);
    JDialog dialog = null;
    // Polls up to 200 times at 50 ms, about ten seconds. If no dialog appears, dialog stays null
    // and the next line throws.
    for(int i = 0; dialog == null && i < 200; i++){
      Thread.sleep(50);
      for(Window w : Window.getWindows())
        if(w instanceof JDialog && w.isShowing())
          dialog = (JDialog)w;
    }
    message = ((JOptionPane)dialog.getContentPane().getComponent(0)).getMessage();
    String result = amplifier.getClipboardContents();
    SwingUtilities.invokeAndWait(dialog::dispose);
    return result;
  }

  @Test
  public void startShowsWindowThatExitsOnClose(){
    assertTrue(amp.isShowing());
    assertEquals("N163/FDS/Volume Envelope Amplifier by Wavesmith", amp.getTitle());
    assertEquals(JFrame.EXIT_ON_CLOSE, amp.getDefaultCloseOperation());
  }

  @Test
  public void pasteWaveFillsWaveField() throws Exception{
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("1 5 9"), null);
    SwingUtilities.invokeAndWait(button("Paste Wave")::doClick);
    assertEquals("1 5 9", waveinput.getText());
  }

  @Test
  public void amplifyCopiesFullRangeWave() throws Exception{
    // The peak 8 maps to 15, a scale of 15/8. So 6 gives 11.25, written as 11, and 3 gives 5.625,
    // written as 6. The | and / marks are dropped.
    assertEquals("0 4 8 11 15 13 9 6", amplify("0 2 4 6 | 8 / 7 5 3", "", ""));
    assertEquals("", waveinput.getText());
    assertEquals("Wave Copied to Clipboard", message);
    assertEquals("0 8 15", amplify("| 0 2 4 |", "", ""));
    SwingUtilities.invokeAndWait(() -> waveinput.setText("1 2 x"));
    // invokeAndWait wraps the click's failure in InvocationTargetException. Ignoring it lets the
    // next call show the window still works.
    try{
      SwingUtilities.invokeAndWait(button("Amplify Wave!")::doClick);
    }catch(InvocationTargetException e){} //the typo is not a number
    assertEquals("8 0 15", amplify("5 0 10", "", ""));
  }

  @Test
  public void minAndMaxRangeSetTheScale() throws Exception{
    // With min 2 and max 10, the values 1 to 5 each double.
    assertEquals("2 4 6 8 10", amplify("1 2 3 4 5", "2", "10"));
  }

  @Test
  public void waveLengthSetsTheTop() throws Exception{
    String wave = "";
    String expected = "";
    // Sixty-four even values, 0 to 126, must come out as 0 to 63. So this wave length raises the
    // top above 15.
    for(int i = 0; i < 64; i++){
      wave += 2 * i + " ";
      expected += i + " ";
    }
    assertEquals(expected.trim(), amplify(wave, "", ""));
    assertEquals("0 10 15", amplify("0 1 2", "", "20"));
  }

  @Test
  public void volumeEnvelopesKeepZeros() throws Exception{
    // Switches mode before amplifying, and zeros in the input stay zero in the output.
    SwingUtilities.invokeAndWait(button("Volume Envelopes")::doClick);
    assertEquals("0 5 9 15 0 3 0", amplify("0 3 5 8 | 0 / 2 0", "", ""));
    assertEquals("21 11 0 5 32", amplify("20 10 0 5 30", "", ""));
    assertEquals("15 10 7 4 1", amplify("15 12 10 8 6", "", ""));
    assertEquals("15 15 15", amplify("8 8 8", "", ""));
  }
}
