import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class amplifier extends JFrame{
  
  //Create Lists
  private List<Integer> wave = new ArrayList<Integer>();
  
  //Create Objects
  private JButton Amplify;
  private JButton paste;
  private JTextField waveinput;
  private JTextField rangemax;
  private JTextField rangemin;
  private JCheckBox volumeenvelope;
  private boolean vol_env_boolean;
  private JLabel rangemaxd;
  private JLabel rangemind;
  
  
  public amplifier(){
    createAmplifierInterface();
  }
  
  public void createAmplifierInterface(){
    
    //Create Surface
    Container amplifierPane = getContentPane();
    amplifierPane.setLayout(null);
    
    //Create Wave Input Field
    waveinput = new JTextField();
    waveinput.setLocation(70,50);
    waveinput.setSize(700,30);
    amplifierPane.add(waveinput);
    
    //Create Min Range Input Field
    rangemin = new JTextField();
    rangemin.setLocation(100,200);
    rangemin.setSize(50,30);
    amplifierPane.add(rangemin);
    
    //Create Max Range Input Field
    rangemax = new JTextField();
    rangemax.setLocation(250,200);
    rangemax.setSize(50,30);
    amplifierPane.add(rangemax);
    
    //Create Min Range Field Description
    rangemind = new JLabel("Min Range");
    rangemind.setLocation(155, 200);
    rangemind.setSize(90,30);
    amplifierPane.add(rangemind);
    
    //Create Max Range Field Description
    rangemaxd = new JLabel("Max Range");
    rangemaxd.setLocation(305, 200);
    rangemaxd.setSize(90,30);
    amplifierPane.add(rangemaxd);
    
    //Create Volume Envelopes Checkbox
    volumeenvelope = new JCheckBox("Volume Envelopes");
    volumeenvelope.setLocation(600,135);
    volumeenvelope.setSize(300,20);
    volumeenvelope.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent event){
        vol_env_boolean = volumeenvelope.isSelected();
      }
    });
    amplifierPane.add(volumeenvelope);
    
    //Create Paste Button
    paste = new JButton();
    paste.setText("Paste Wave");
    paste.setSize(150,50);
    paste.setLocation(375,120);
    paste.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent event){
        waveinput.setText(getClipboardContents());
      }
    });
    amplifierPane.add(paste);
    
    //Create Amplify Wave Button
    Amplify = new JButton();
    Amplify.setText("Amplify Wave!");
    Amplify.setSize(250,50);
    Amplify.setLocation(100,120);
    Amplify.addActionListener(new ActionListener(){
      @Override
      public void actionPerformed(ActionEvent event){
      String getwave = waveinput.getText();
      wave.clear(); //drop values left by a wave that failed to parse
      
      int releaseindex = getwave.indexOf('/');
      int loopindex = getwave.indexOf('|');
      
      if(releaseindex != -1){
        getwave = getwave.replace('/', ' ');
      }
      
      if(loopindex != -1){
        getwave = getwave.replace('|', ' ');
      }
      getwave = getwave.trim() + " ";
     
      int tokenlength = 0; //length of the current token including its spaces
      int extraspaces = 0; //how many extra spaces the current token holds
      for(int i = 0; i < getwave.length(); i++){
        if(i+1 == getwave.length()){
          wave.add(Integer.parseInt(getwave.substring(i-tokenlength, i)));
          break;
        }else if(unicodeEscaped(getwave.charAt(i)).compareTo(unicodeEscaped(' ')) == 1){
          tokenlength++;
        }else if((unicodeEscaped(getwave.charAt(i)).compareTo(unicodeEscaped(' '))) == 0 && (unicodeEscaped(getwave.charAt(i + 1)).compareTo(unicodeEscaped(' '))) == 0){
          tokenlength++;
          extraspaces++;
        }else if((unicodeEscaped(getwave.charAt(i)).compareTo(unicodeEscaped(' '))) == 0 && (unicodeEscaped(getwave.charAt(i + 1)).compareTo(unicodeEscaped(' '))) == 1){
          wave.add(Integer.parseInt(getwave.substring(i-tokenlength, i-extraspaces))); //add substring
          tokenlength = 0;
          extraspaces = 0;
        }
      }
      
      convertWave(wave);
      
      String printwave = "";
      for(int i = 1; i < wave.toString().length() - 1; i++){
        if(wave.toString().substring(i , i+1).equals(","))
          continue;
        
        printwave += wave.toString().substring(i , i+1);
      }
      
      StringSelection stringSelection = new StringSelection (printwave);
      Clipboard clpbrd = Toolkit.getDefaultToolkit ().getSystemClipboard ();
      clpbrd.setContents (stringSelection, null);
     
      waveinput.setText("");
      JOptionPane.showMessageDialog(null, "Wave Copied to Clipboard");
      int wavesize = wave.size();
      for(int i = 0; i < wavesize; i++){
        wave.remove(0);
      }
      }
    });
    amplifierPane.add(Amplify);
    
    //Set Frame Information
    setTitle("N163/FDS/Volume Envelope Amplifier by Wavesmith");
    setSize(800, 300);
    setVisible(true);
  }

  public static String getClipboardContents() {
    String result = "";
    Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    Transferable contents = clipboard.getContents(null);
    boolean hasTransferableText =
      (contents != null) &&
      contents.isDataFlavorSupported(DataFlavor.stringFlavor);
    if ( hasTransferableText ) {
      try {
        result = (String)contents.getTransferData(DataFlavor.stringFlavor);
      } 
      catch (UnsupportedFlavorException ex){
        //highly unlikely since we are using a standard DataFlavor
        System.out.println(ex);
        ex.printStackTrace();
      }
      catch (IOException ex) {
        System.out.println(ex);
        ex.printStackTrace();
      }
    }
    return result;
  }
  
  public List<Integer> convertWave(List<Integer> origwave){
    //maxoutput defaults to the 4-bit maximum
    int maxoutput = 15;
    int minoutput = 0;
    
    //Check for N163
    if(origwave.size() == 64 & !vol_env_boolean & rangemax.getText().equals(""))
      maxoutput = 63;
    
    if(vol_env_boolean)
      minoutput = 1;
    
    //receive input minimum and maximums
    int maxinput = Collections.max(origwave);
    int mininput = Collections.min(origwave);
    
    
    if(maxinput > 15 & vol_env_boolean & rangemax.getText().equals(""))
      maxoutput = 32;
    
    if(!rangemax.getText().equals("") & !vol_env_boolean)
      maxoutput = Integer.parseInt(rangemax.getText());
    
    if(!rangemin.getText().equals("") & !vol_env_boolean)
      minoutput = Integer.parseInt(rangemin.getText());
    
    //check vol_env_boolean
    if(!vol_env_boolean){
      for(int i = 0; i < origwave.size(); i++){
        int temp = (int)Math.round(((double)origwave.get(i) - mininput) / (maxinput - mininput) * (maxoutput - minoutput) + minoutput);
        
        if(origwave.size() > 32 & temp > 63)
          origwave.set(i,63);
        else if(origwave.size() < 33 & temp > 15)
          origwave.set(i,15);
        else if(temp < 0)
          origwave.set(i,0);
        else
          origwave.set(i,temp);
      }
    }else if(vol_env_boolean){
      if(mininput == 0 | mininput == maxinput)
        mininput++;
      
      for(int i = 0; i < origwave.size(); i++){
        if(origwave.get(i) == 0){
          origwave.set(i,0);
        }else{
          int temp = (int)Math.round(((double)origwave.get(i) - mininput) / (maxinput - mininput) * (maxoutput - minoutput) + minoutput);
          origwave.set(i,temp);
        }
      }
    }
    
    return origwave;
  }
  
  //Returns the Java unicode escape sequence of a character
  public static String unicodeEscaped(char ch) {
    if (ch < 0x10) {
        return "\\u000" + Integer.toHexString(ch);
    } else if (ch < 0x100) {
        return "\\u00" + Integer.toHexString(ch);
    } else if (ch < 0x1000) {
        return "\\u0" + Integer.toHexString(ch);
    }
    return "\\u" + Integer.toHexString(ch);
}

  //main
  public static void main(String[] args){
    amplifier amp = new amplifier();
    amp.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }
}
