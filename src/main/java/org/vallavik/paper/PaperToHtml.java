/*
 * Renders a paper record and its parts (citation, submitter, prose, subject groups, conditions,
 * sessions, brain template, experiments with their locations, results synopsis) as HTML text.
 * There are two ways in: the constructor that takes a file name writes a whole page for a Paper
 * straight to disk, while writeObject stores any supported object and createHtml chooses a
 * renderer by its runtime type. Most renderers are static and build strings by concatenation. They
 * rely on writeSingleItem and writeStringArray, which drop absent values, and on
 * checkForEscapeChars, which neutralises angle brackets. Locations without a stored label are
 * translated to Talairach 88 coordinates and looked up row by row while the table is built.
 */
package org.vallavik.paper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Vector;

import org.vallavik.util.StringUtilities;
import org.talairach.TalairachUtility;
import org.talairach.TranslateToTalairach88;

/**
 * Apart from writeObject, createHtml and the file-writing constructor, no method reads or writes
 * the three fields, so the other renderers can be called on any instance in any order.
 */
public class PaperToHtml {
	
  /**
   * Leaves paperObject and html null; writeObject must run before html holds anything.
   */
  public PaperToHtml() {
  }
  /**
   * Object handed to writeObject or the file constructor; createHtml picks its renderer from the
   * runtime type of this value alone.
   */
  Object paperObject;
  /**
   * Result of the last writeObject call: one entry for a single object, one entry per element for
   * most array types.
   */
  String [] html;
  
  /**
   * Stores the object and renders it at once, so html always matches the object passed in the
   * latest call.
   */
  public void writeObject(Object object) {
	  paperObject = object;
	  html = createHtml();
  }
  
  
  /**
   * Writes one complete page for the paper to fileName: header, quick links, body and footer, one
   * println each. The paper must be a Paper, because the body step casts it; any other type fails
   * with ClassCastException after the file has been opened.
   */
  public PaperToHtml(Object paper, String fileName) {
	  
	paperObject = paper;
	
    new File(fileName);
    try {
      // ISO-8859-1 matches the charset declared in writeHeader's meta tag; the two must change
      // together or browsers will misread non-ASCII text.
      writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "ISO-8859-1"));

    }
    catch (IOException e) {
      // An open failure is printed and then rethrown unchecked, so the constructor fails instead
      // of returning an object with no writer.
      e.printStackTrace();
      throw new UncheckedIOException(e);
    }
    
    // The order here is the page order; writeFooter closes the body and html elements that
    // writeHeader opened, so it must come last.
    try {
    writer.println( writeHeader() );
    writer.println( writeQuickLinks() );
    writer.println( writeBody((Paper)paper) );
    writer.println( writeFooter() );
    } finally {
    // Closing in finally releases the file even when a renderer throws part way through, leaving a
    // truncated page on disk.
    writer.close();
    }
  }
  
  /**
   * Returns one string per rendered item. A null object gives the single entry "None<br>\n". Any
   * type not tested below keeps the initial one-element array, whose entry stays null. An empty
   * array input gives a zero-length result. Each branch replaces the array, so only the matching
   * branch decides the length.
   */
  public String [] createHtml() {
	  String [] htmlCode = new String[1];
	  // Null is tested first because instanceof alone would fall through every branch and return
	  // the null entry.
	  if (paperObject == null) {
		  htmlCode = new String[1];
		  htmlCode[0] = "None<br>\n";
	  } else {
		  if (paperObject instanceof Paper)  {
			  htmlCode = new String[1];
			  htmlCode[0] = writePaper((Paper) paperObject);
		  }
		  else if (paperObject instanceof Citation) {
			  htmlCode = new String[1];
			  htmlCode[0] = writeCitation((Citation)paperObject);
		  }
		  else if (paperObject instanceof Submitter) {
			  htmlCode = new String[1];
			  htmlCode[0] = writeSubmitter((Submitter)paperObject);
		  }
		  else if (paperObject instanceof AbstractBody) {
			  htmlCode = new String[1];
			  htmlCode[0] = writeAbstract((AbstractBody)paperObject);
		  }
		  else if (paperObject instanceof ProseDescription) {
			  htmlCode = new String[1];
			  htmlCode[0] = writeProseDescription((ProseDescription)paperObject);
		  }
		  else if (paperObject instanceof Sessions) {
			  htmlCode = new String[1];
			  htmlCode[0] = writeSession((Sessions)paperObject);
		  }
		  else if (paperObject instanceof DataSharing) {
			  htmlCode = new String[1];
			  htmlCode[0] = writeDataSharing((DataSharing) paperObject);
		  }  
		  else if (paperObject instanceof Population) {
			  htmlCode = new String[1];
			  htmlCode[0] = writeSubjects((Population) paperObject);
		  }
		  else if (paperObject instanceof Task) {
			  htmlCode = new String[1];
			  htmlCode[0] = writeConditions((Task) paperObject);
		  }
		  else if (paperObject instanceof SpatialNormalization) {
			  htmlCode = new String[1];
			  htmlCode[0] = writeAnalysisPackage((SpatialNormalization) paperObject);
		  }
		  else if (paperObject instanceof Experiment) {
			  // Single experiments are shown in the table layout, not the list layout that
			  // writeBody uses.
			  htmlCode = new String[1];
			  // A plain Experiment is written without a template or origin.
			  htmlCode[0] = writeExperimentTableForm(paperObject instanceof ExperimentPlus ? (ExperimentPlus) paperObject
					  : new ExperimentPlus((Experiment) paperObject, null, null, true));
		  }
		  else if (paperObject instanceof Paper[]) {
			  // Each paper becomes a full standalone page with its own header and footer.
			  Paper[] pAry = (Paper[]) paperObject;
			  htmlCode = new String[pAry.length];
			  for (int i = 0; i < pAry.length; i++) {
				  htmlCode[i] = writePaper(pAry[i]);
			  }
		  }
		  else if (paperObject instanceof Sessions[]) {
			  Sessions[] sAry = (Sessions[]) paperObject;
			  htmlCode = new String[sAry.length];
			  for (int i = 0; i < sAry.length; i++) {
				  htmlCode[i] = writeSession(sAry[i]);
			  }
		  } 
		  else if (paperObject instanceof Population[]) {
			  Population[] pAry = (Population[]) paperObject;
			  htmlCode= new String[pAry.length];
			  for (int i = 0; i < pAry.length; i++) {
				  htmlCode[i] = writeSubjects(pAry[i]);
			  }
		  }
		  else if (paperObject instanceof Task[]) {
			  Task[] tAry = (Task[]) paperObject;
			  htmlCode = new String[tAry.length];
			  for (int i = 0; i < tAry.length; i++) {
				  htmlCode[i] = writeConditions(tAry[i]);
			  }
		  }
		  else if (paperObject instanceof ExperimentPlus[]) {
			  ExperimentPlus[] eAry = (ExperimentPlus[]) paperObject;
			  htmlCode = new String[eAry.length];
			  for (int i = 0; i < eAry.length; i++) {
				  htmlCode[i] = writeExperimentTableForm(eAry[i]);
			  }
		  }
		  else if (paperObject instanceof LocationsPlus[]) {
			  // Locations are the exception among arrays: all rows go into one table under one
			  // shared heading, so the result has a single entry.
			  htmlCode = new String[1];
			  htmlCode[0] = writeLocations((LocationsPlus[]) paperObject);
		  }
		  else if (paperObject instanceof ExperimentInfo) {
			  htmlCode = new String[1];
			  htmlCode[0] = writeExperimentInfo((ExperimentInfo) paperObject);
		  }
		  else if (paperObject instanceof ExperimentInfo[]) {
			  ExperimentInfo[] eAry = (ExperimentInfo[]) paperObject;
			  htmlCode = new String[eAry.length];
			  for (int i = 0; i < eAry.length; i++) {
				  htmlCode[i] = writeExperimentInfo(eAry[i]);
			  }
		  }
		  else if (paperObject instanceof PaperInfo) {
			  htmlCode = new String[1];
			  htmlCode[0] = writePaperInfo((PaperInfo) paperObject);
		  }
		  else if (paperObject instanceof PaperInfo[]) {
			  PaperInfo[] pAry = (PaperInfo[]) paperObject;
			  htmlCode = new String[pAry.length];
			  for (int i = 0; i < pAry.length; i++) {
				  htmlCode[i] = writePaperInfo(pAry[i]);
			  }
		  }
	  }
	  return htmlCode;
  }
  
  /**
   * Set only by the file-writing constructor and closed there; it stays null for objects made with
   * the no-argument constructor.
   */
  PrintWriter writer;
  
  
  /**
   * Opens html and body but closes neither; writeFooter supplies the closing tags, so the two
   * calls must be used as a pair.
   */
  public String writeHeader() {
    String htmlC = "";
    htmlC += "<html>";
    htmlC += "<head>";
    htmlC += "<meta name=\"Title\" content=\"VallaVik Paper Summary\">";
    htmlC += "<meta http-equiv=\"content-type\" content=\"text/html;charset=iso-8859-1\">";
    htmlC += "<title>VallaVik Paper Summary</title>";
    htmlC += "</head>";
    htmlC +=
        "<body bgcolor=\"beige\" lang=EN-US>";
    htmlC += "<h1>VallaVik Paper Summary</h1>";
    htmlC += "<hr>";
    return htmlC;
  }
  
  /**
   * Each href target matches an anchor name that writeBody emits: Citation, Submitter, Prose,
   * Subjects, Conditions, Sessions, SN, Experiments, Abstract. writeBody drops the anchor with its
   * section when the section renders empty, so a link can point at nothing. Renaming an anchor
   * means changing both places.
   */
  public String writeQuickLinks() {
    String htmlC = "";
    htmlC += "<h3>Quick Links</h3>";
    htmlC += "<ul>";
    htmlC += "<li><a href=\"#Citation\">Citation</a>"; 
    htmlC += "<li><a href=\"#Submitter\">Submitter</a>";
    htmlC += "<li><a href=\"#Prose\">Prose Description</a>";    
    htmlC += "<li><a href=\"#Subjects\">Subjects</a>";
    htmlC += "<li><a href=\"#Conditions\">Conditions</a>";
    htmlC += "<li><a href=\"#Sessions\">Sessions</a>";
    htmlC += "<li><a href=\"#SN\">Brain Template</a>";
    htmlC += "<li><a href=\"#Experiments\">Experiments</a>";
    htmlC += "<li><a href=\"#Abstract\">Results Synopsis</a>";
    htmlC += "</ul>";
    htmlC += "<hr>";
    return htmlC;
  }
    
  /**
   * A shorter set of four links (Citation, Prose, Subjects, Experiments); the page that uses it
   * has to emit anchors with those names.
   */
  public String writeQuickInfoLinks() {
    String htmlC = "";
    htmlC += "<h3>Quick Links</h3>";
    htmlC += "<ul>";
    htmlC += "<li><a href=\"#Citation\">Citation</a>"; 
    htmlC += "<li><a href=\"#Prose\">Prose Description</a>";    
    htmlC += "<li><a href=\"#Subjects\">Subjects</a>";
    htmlC += "<li><a href=\"#Experiments\">Experiments</a>";
    htmlC += "</ul>";
    htmlC += "<hr>";
    return htmlC;
  }
    
  /**
   * Builds the same four parts as the file constructor, in the same order, but joins them with no
   * line breaks and returns the result instead of writing it.
   */
  public String writePaper(Paper p) {
    String paperHtml = "";
    paperHtml += writeHeader();
    paperHtml += writeQuickLinks();
    paperHtml += writeBody(p);
    paperHtml += writeFooter();
    return paperHtml;
  }
  
  /**
   * Sections appear in a fixed order. Each heading and anchor is added only when its renderer
   * returned non-empty text, so absent data removes the whole section, heading included.
   */
  public String writeBody(Paper p) {
	  String htmlC = "";
	  
	  //copy objects
	  Citation c = makeCitation(p);
	  // The wrapper objects are built from the paper before rendering; makeCitation,
	  // makeAbstractBody and makeProseDescription always return a new non-null object, so the
	  // renderers below can read their fields directly.
	  AbstractBody a = makeAbstractBody(p);
	  ProseDescription pd = makeProseDescription(p);
	  // Reads p.s_n without a null test, so here the paper must carry a spatial normalization;
	  // writeExperiments(Paper, Experiment[]) is the variant that tolerates its absence. Passing
	  // true makes each experiment include its locations table.
	  ExperimentPlus[] ep = makeExperimentPlus(p.experiments, p.s_n.Brain_Used, p.s_n.TheOrigin, true);
	  
      String tmpS = writeCitation(c);
      if (!tmpS.equals(""))
      {
    	htmlC += "<h3><a name=Citation>Citation</a></h3>";
    	htmlC += tmpS;
      }
      // writeSubmitter returns an empty string for a null submitter, which removes the section.
      tmpS = writeSubmitter(p.submiter);
      if (!tmpS.equals(""))
      {
        htmlC += "<h3><a name=Submitter>Submitter</a></h3>";
        htmlC += tmpS;
      }
	  tmpS = writeProseDescription(pd);
	  if (!tmpS.equals(""))
	  {
	    htmlC += "<h3><a name=Prose>Prose Description</a></h3>";
	    htmlC += tmpS;
	  }
	  // Population and task arrays are wrapped in a list by their renderers; each entry adds its
	  // own li element.
	  tmpS = writePopulations(p.population);
      if (!tmpS.equals(""))
      {
        htmlC += "<h3><a name = Subjects>Subject Groups</a></h3>";
	    htmlC += tmpS;
      }
      tmpS = writeConditions(p.tasks);
      if (!tmpS.equals(""))
      {
        htmlC += "<h3><a name = Conditions>Conditions</a></h3>";
	    htmlC += tmpS;
      }
      // Sessions come out as bare li entries with no list wrapper.
      tmpS = writeSessions(p.sessions);
      if (!tmpS.equals(""))
      {
    	htmlC += "<h4><a name=Sessions>Session</a></h4>";
	    htmlC += tmpS;
      }
      tmpS = writeAnalysisPackage(p.s_n);
      if (!tmpS.equals(""))
      {
        htmlC += "<h3><a name=SN>Brain Template</a></h3>";
	    htmlC += tmpS;
      }
      // Rendering experiments with locations can be slow: every location without a stored label
      // triggers a coordinate translation and a lookup while the row is built.
      tmpS = writeExperiments(ep);
      if (!tmpS.equals(""))
      {
        htmlC += "<h3><a name = Experiments>Experiments</a></h3>";
        htmlC += tmpS;
      }
	  // The synopsis goes last, matching the last quick link.
	  tmpS = writeAbstract(a);
	  if (!tmpS.equals(""))
	  {
	    htmlC += "<h3><a name=Abstract>Results Synopsis</a></h3>";
	    htmlC += tmpS;
	  }
	  
	  return htmlC;
  }
  
  /**
   * Each make method wraps the whole paper in a new part object through that type's constructor;
   * nothing is cached between calls.
   */
  public Citation makeCitation(Paper p) {
	  return new Citation(p);
  }
  
  public AbstractBody makeAbstractBody(Paper p) {
	  return new AbstractBody(p);
  }
  
  public ProseDescription makeProseDescription(Paper p) {
	  return new ProseDescription(p);
  }
  
  /**
   * A null experiment array gives null, which writeExperiments(ExperimentPlus[]) renders as an
   * empty string. Otherwise every wrapper shares the same brain list, origin and location flag, in
   * the same order as the input.
   */
  public ExperimentPlus[] makeExperimentPlus(Experiment[] e, String[] b, String o, boolean iLocs) {
	  if (e == null)
	  {
		  return null;
	  }
	  else
	  {
		  ExperimentPlus[] ep = new ExperimentPlus[e.length];
		  if (ep == null)
		  {
			  return ep;
		  }
		  else
		  {
			  for (int i = 0; i < ep.length; i++)
			  {
				  ep[i] = new ExperimentPlus(e[i], b, o, iLocs);
			  }
			  return ep;
		  }
	  }
  }
  
  /**
   * The locations array must be non-null, because its length is read at once; each wrapper
   * receives the same brain list and origin.
   */
  public LocationsPlus[] makeLocationsPlus(Locations[] l, String[] b, String o)
  {
	  LocationsPlus[] lp = new LocationsPlus[l.length];
	  if (lp == null)
	  {
		  return lp;
	  }
	  else
	  {
		  for (int i = 0; i < lp.length; i++)
		  {
			  lp[i] = new LocationsPlus(l[i],b, o);
		  }
		  return lp;
	  }
  }
 
  /**
   * One group is placed in an unordered list and several in a numbered list. An empty array writes
   * no list tags at all and returns "", so writeBody omits the section. Null elements add nothing,
   * because writeSubjects returns "" for them.
   */
  public String writePopulations(Population[] population) {
	  String s = "";
	  
	  if (population == null)
	  {
		  return s;
	  }
	  
	  if (population != null && population.length > 0)
	  {
	    if (population.length == 1)
	    {
		  s += "<ul>";
	    }
	    else if (population.length > 1) 
	    {
		  s += "<ol>";
	    }
	  }
	  
	  // Entries are appended in array order; writeSubjects supplies the li tags.
	  for (int i = 0; i < population.length; i++)
	  {
		  s += writeSubjects(population[i]);
	  }
	  
	  if (population.length == 1)
	  {
		  s += "</ul>";
	  }
	  else if (population.length > 1) 
	  {
		  s += "</ol>";
	  }
	  
	  return s;
  }
  
  
  /**
   * Same wrapping rule as writePopulations: one task goes in ul, several in ol, and an empty array
   * gives "". Overload resolution sends each element to the single-Task writeConditions.
   */
  public static String writeConditions(Task[] tasks) {
	  String s = "";
	  if (tasks == null)
	  {
		  return s;
	  }
	  else
	  {
		  if (tasks.length == 1)
		  {
		    s += "<ul>";
		  }
		  if (tasks.length > 1)
		  {
			s += "<ol>";
		  }
		  for(int i = 0; i < tasks.length; i++)
		  {
			  s += writeConditions(tasks[i]);
		  }
		  if (tasks.length == 1)
		  {
		    s += "</ul>";
		  }
		  if (tasks.length > 1)
		  {
			s += "</ol>";
		  }
	  }
	  return s;
  }
  
  /**
   * Null or empty input gives "". Elements are simply concatenated, and null sessions contribute
   * nothing.
   */
  public static String writeSessions(Sessions[] sessions) {
	  String s = "";
	  for (int i = 0; sessions != null && i < sessions.length; i++)
	  {
		  s += writeSession(sessions[i]);
	  }
	  return s;
  }
  
  /**
   * Unlike writeBody, a missing spatial normalization is allowed here: brains and origin stay null
   * and go to every wrapper unchanged.
   */
  public String writeExperiments(Paper p, Experiment[] experiments)
  {
	  String[] brains = null;
	  String origin = null;
	  if (p.s_n != null)
	  {
	    brains = p.s_n.Brain_Used;
	    origin = p.s_n.TheOrigin;
	  }
	  ExperimentPlus[] ep = makeExperimentPlus(experiments, brains, origin, true);
	  return writeExperiments(ep);
  }
  
  /**
   * Renders one experiment as a bare li item with no list wrapper, because the
   * single-ExperimentPlus overload is chosen.
   */
  public static String writeExperiments(Paper p, Experiment experiment)
  {
	  String[] brains = null;
	  String origin = null;
	  if (p.s_n != null)
	  {
	    brains = p.s_n.Brain_Used;
	    origin = p.s_n.TheOrigin;
	  }
	  ExperimentPlus ep = new ExperimentPlus(experiment,brains, origin, true);
	  return writeExperiments(ep);
  }
  
  /**
   * Null gives "". One experiment goes in ul, several in ol, and an empty array gives "".
   */
  public static String writeExperiments(ExperimentPlus[] experiments) {
	  String s = "";
	  
	  if (experiments == null)
	  {
		  return s;
	  }
	  else
	  {
		  if (experiments.length == 1)
		  {
		    s += "<ul>";
		  }
          if (experiments.length > 1)
          {
        	s += "<ol>";
          }
          for(int i = 0; i < experiments.length; i++)
	      {
		    s += writeExperiments(experiments[i]);
	      }
          if (experiments.length == 1)
          {
        	s += "</ul>";
          }
          if (experiments.length > 1)
          {
        	s += "</ol>";
          }
	  }
	  return s;
	  
  }
  
  
  /**
	 * Gives a common HTML header for the different 'writeExperimentInfo' methods.
	 * 
	 * @return	the String representing the HTML of the first lines of the results HTML
	 */
	private String getExpHead()
	{
		String htmlC = "";
		htmlC += "<P align=left>Contains following experiments ";
		htmlC += "(<FONT color=green><B>Green</B></FONT> matched your search criteria, ";
		htmlC += "<FONT color=red>Red</FONT> didn't match it)</P>";
		
		return htmlC;
	}
  
  /**
	 * Used to return a string of text to be used in the HTML listing of experiments.
	 *
	 * @param e the ResultObject that needs to provide information about the listing
	 *   
	 * @return	a String representing a single listing of an experiment
	 */
	private String getExpText(ResultObject e)
	{
		// Hits get green bold text and misses red; the bold tag is closed only on the branch that
		// opened it, so tags stay nested. Counts are pluralised unless exactly 1: 0 gives "0
		// subjects", 1 gives "1 subject". The context, paradigm class and behavioural domain
		// arrays must be non-null, because their lengths are read directly.
		String htmlC = "<LI> <DIV align=left>";
		if(e.isSearchHit())
		{
			htmlC += "<FONT color=green><B>";
		}	
		else
		{
			htmlC += "<FONT color=red>";
		}		
		// String.valueOf turns a null name into the text null rather than passing null to
		// checkForEscapeChars, which would fail.
		htmlC += checkForEscapeChars(String.valueOf(e.getName()))+ ", ";
		
		if(e.isSearchHit())
		{
			htmlC += "</B>";
		}
		htmlC += "</FONT>";
		
		int count = e.getSubjectCount();
		htmlC += count;
		if(count != 1)
			htmlC += " subjects, ";
		else
			htmlC += " subject, ";
			
		count = e.getLocationCount();
		htmlC += count;
		if(count != 1)
			htmlC += " locations, ";
		else
			htmlC += " location, ";
		htmlC += checkForEscapeChars(String.valueOf(e.getModality()));
		htmlC += "<br>";
		
		htmlC += "Context:";
		// Items are joined as comma, space, item: ["A","B"] gives "Context: A, B". An empty array
		// leaves just the label before the break.
		for (int i = 0; i < e.context.length ; i++) {
			if (i > 0) {
				htmlC += ",";
			}
			htmlC += " " + checkForEscapeChars(String.valueOf(e.context[i]));
		}
		htmlC += "<br>";
		
		htmlC += "Paradigm Class:";
		for (int i = 0; i < e.paradigmClass.length; i++) {
			if (i > 0) {
				htmlC += ",";
			}
			htmlC += " " + checkForEscapeChars(String.valueOf(e.paradigmClass[i]));
		}
		htmlC += "<br>";

		htmlC += "Behavioral Domain:";
		for (int i = 0; i < e.behavioralDomain.length; i++) {
			if (i > 0) {
				htmlC += ",";
			}
			htmlC += " " + checkForEscapeChars(String.valueOf(e.behavioralDomain[i]));
		}
		
		htmlC += "</DIV></LI>";
		
		return htmlC;
	}
  
  /**
	 * Used to return a string of text to be used in the HTML listing of experiments.
	 *
	 * @param e the ExperimentInfo that needs to provide information about the listing
	 *   
	 * @return	a String representing a single listing of an experiment
	 */
  private String getExpText(ExperimentInfo e)
  {
  	// Unlike the ResultObject version, bold here spans the whole line, counts and modality
  	// included, and is closed just before the font tag; there are no context or domain lines.
  	String htmlC = "<LI> <DIV align=left>";
  	if(e.searchHit)
	{
  		htmlC += "<FONT color=green><B>";
	}	
  	else
  	{
  		htmlC += "<FONT color=red>";
  	}
	htmlC += checkForEscapeChars(String.valueOf(e.getExpTitle()))+ ", ";
	int count = e.getNumSubjects();
	htmlC += count;
	if(count != 1)
		htmlC += " subjects, ";
	else
		htmlC += " subject, ";
		
	count = e.getNumLocations();
	htmlC += count;
	if(count != 1)
		htmlC += " locations, ";
	else
		htmlC += " location, ";
		
	htmlC += checkForEscapeChars(String.valueOf(e.getFModality()));
	if(e.searchHit)
		htmlC += "</B>";
	htmlC +="</FONT></DIV></LI>";
	return htmlC;
  }
  
  
	/**
	 * Writes out the 'header' and results from a ResultObject.
	 *
	 * @param result the ResultObject that needs to provide information about the listing
	 * @return	the full HTML header for a list of one experiment
	 */
	public String writeExperimentInfo(ResultObject result)
	{
		// The single item is not wrapped in a list element, unlike the array and list overloads.
		String htmlC = getExpHead();
		htmlC += getExpText(result);

		return htmlC;
	}
	
  public String writeExperimentInfo(ExperimentInfo e)
  {
  	String htmlC = getExpHead();
  	htmlC += getExpText(e);
  	return htmlC;
  }
   
  /**
   * The array must be non-null; an empty array gives the legend followed by an empty ordered list.
   */
  public String writeExperimentInfo(ExperimentInfo[] array)
  {
  	String htmlC = getExpHead();
  	htmlC += "<OL>";
  	for(int i = 0; i < array.length; i++)
  	{
  		htmlC += getExpText(array[i]);
  	}
  	htmlC += "</OL>";
  	return htmlC;
  }
  
  /**
   * Every element must be a ResultObject, or the cast throws ClassCastException part way through.
   */
  public String writeExperimentInfo(ArrayList list)
  {	  
	  	String htmlC = getExpHead();
	  	htmlC += "<OL>";
	  	for (int i = 0; i < list.size(); i++) {
	  		htmlC += getExpText((ResultObject) list.get(i));			  		
	  	}  	
	  		  	
	  	htmlC += "</OL>";
	  	return htmlC;	  
  }
  
  /**
   * Title in a larger centred font, authors below it; String.valueOf lets a null title or author
   * value print as text instead of failing.
   */
  public String writePaperInfo(PaperInfo p)
  {
  	String htmlC = "";
  	htmlC += "<P align=center><FONT size=4>"+checkForEscapeChars(String.valueOf(p.getTitle()))+"</FONT></P>";
  	htmlC += "<P align=center><FONT size=3>"+checkForEscapeChars(String.valueOf(p.getAuthors()))+"</FONT></P>";
  	return htmlC;
  }

  /**
   * The citation must be non-null, since its fields are read directly. Optional fields are tested
   * for null and empty before they are written; the title, city and country rely on
   * writeSingleItem to drop empty values.
   */
  public static String writeCitation(Citation c)
  {
    String htmlC = "";
    
    // An id of 0 means no id and shows as N/A; any other value prints as a number.
    if (c.paper_id == 0)
    {
      htmlC += writeSingleItem("Paper ID", "N/A");
    }
    else
    {
      htmlC += writeSingleItem("Paper ID", Integer.toString(c.paper_id));
    }
    
    htmlC += writeSingleItem("Title", c.title);
    
    if (c.authors != null && c.authors.length > 0)
    {
      htmlC += writeStringArray("Authors", c.authors);
    }
    
    if (c.journal != null && c.journal.length() > 0)
    {
      htmlC += writeSingleItem("Journal", c.journal);
    }
    
    if (c.volume != null && c.volume.length () > 0)
    {
      htmlC += writeSingleItem("Volume", c.volume);
    }
    
    String from = "None";
    String to = "None";
    if (c.page_from != null && c.page_from.length() > 0)
    {
      from = c.page_from;
    }
    
    if (c.page_to != null && c.page_to.length() > 0)
    {
      to = c.page_to;
    }
    
    // The page range appears only when both ends are present: from "12" with an empty to gives no
    // Pages line at all, not a half range.
    if (!from.equals("None") && !to.equals("None"))
    {
      htmlC += "Pages:  " + checkForEscapeChars(c.page_from) + "-" + checkForEscapeChars(c.page_to) + "<br>";
    }

    // Both month and year must be non-null. The month is recased to an initial capital: "MARCH"
    // gives "March" and "mAy" gives "May". With month "" and year "2001" the line reads "Date:
    // 2001".
    if (c.Month != null && c.Year != null)
    {
      String m = "";
      for(int i = 0; i < c.Month.length(); i++)
      {
        if (i == 0)
        {
          m = m + Character.toUpperCase(c.Month.charAt(i)); 
        }
        else
        {
          m = m + Character.toLowerCase(c.Month.charAt(i));  
        }
      }
        
        htmlC += writeSingleItem("Date", m + " " + c.Year);
    }
    
    // The Medline line shows the number exactly as stored. The URL below uses a copy with only
    // space characters trimmed from both ends ("  123 " gives "123"); tabs are kept.
    if (c.Medline_number != null && c.Medline_number.length() > 0)
    {
      htmlC += writeSingleItem("Medline Number", c.Medline_number);
    
      // remove leading spaces
      String m = c.Medline_number;
      while(m.startsWith(" "))
      {
        m = m.substring(1,m.length());
      }
       // now that we removed all preceding spaces we remove all tailing spaces
      while(m.endsWith(" "))
      {
        m = m.substring(0,m.length() - 1);
      }

      // The PubMed query address is shown as plain escaped text through writeSingleItem, not as a
      // hyperlink.
      String s = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?";
        s = s + "cmd=Retrieve&db=PubMed&list_uids=" + m + "&dopt=Abstract";
        htmlC += writeSingleItem("PubMed URL", s);   
    }
   
    
    if (c.keywords != null && c.keywords.length > 0)
    {
      htmlC += writeStringArray("Citation Keywords", c.keywords);
    }

    if (c.Lab != null && c.Lab.length > 0)
    {
      htmlC += writeStringArray("Institution", c.Lab);
    }
    
    htmlC += writeSingleItem("City", c.City);
    htmlC += writeSingleItem("Country", c.Country);
    return htmlC;
  }
  
  /**
   * Writes an HTML representation of the Submitter in to an HTML string
   *
   * @param s object of type Submitter, contains the contact information 
   * about the submitter
   * 
   * @return	the HTML represention of the submitter information
   */  
  public static String writeSubmitter(Submitter s)
  {
    String htmlC = "";

    if (s == null)
    {
    	return htmlC;
    } else {
    		
	    // Each contact line is dropped when its value is null or empty, so a submitter with no
	    // values gives "" and writeBody omits the section.
	    htmlC += writeSingleItem("Submitter Type", s.coderType);
	    htmlC += writeSingleItem("Submitter Name", s.Coder_Name);
	    htmlC += writeSingleItem("Email", s.Coder_Email);
	    htmlC += writeSingleItem("Phone", s.Coder_Phone);
	    htmlC += writeSingleItem("Address", s.Coder_Address);
	    
	    return htmlC;
    }
  }
  
  /**
   * Writes the string contained in the AbstractBody, into an HTML string 
   *
   * @param a object of type AbstractBody, contains the abstract body as 
   * a string property.
   * 
   * @return	the HTML represention of the abstract
   */
  public static String writeAbstract(AbstractBody a)
  {
    // Unlike writeSubmitter, the abstract object itself must be non-null; only its text is tested.
    // An empty text returns "", which removes the synopsis section.
    String htmlC = "";
    if ((a.abstractBody != null && !a.abstractBody.equals("")))
    {
       htmlC += checkForEscapeChars(a.abstractBody);
    }
    return htmlC;
  }
  
  /**
   * Returns the simple String representation of the proseDescription
   * 
   * HTML encoding any unwanted characters that would be html interpreted
   *
   * @param s string to be encoded
   * 
   * @return	the HTML source of the prose description
   */
  public static String writeProseDescription(String s) {
  	// Null becomes an empty string because checkForEscapeChars cannot take null.
  	if (s == null) {
  		s = "";
  	}
  	return checkForEscapeChars(s);
  }
  
  /**
   * Returns the simple String representation of the proseDescription
   * 
   * HTML encoding any unwanted characters that would be html interpreted
   *
   * @param p ProseDescription object, that holds the string representation of the
   * prose description as a property
   *
   * @return	the HTML source of the prose description
   */
  public static String writeProseDescription(ProseDescription p) {
    // The ProseDescription object must be non-null; a null or empty text gives "".
    String htmlC = "";
    if ((p.proseDescription != null && !p.proseDescription.equals("")))
    {
       htmlC += checkForEscapeChars(p.proseDescription);
    }
    return htmlC;
  }

  public static String writeDataSharing(DataSharing d){
    String htmlC = "";
    
    if (d == null)
    {
      return htmlC;    
    }
        
    // Each sharing field is dropped when null or empty, so only the values that are present
    // appear, in this fixed order.
    htmlC += writeSingleItem("Group SPI", d.Group_SPI);
    htmlC += writeSingleItem("Per Subject SPI", d.Per_S_SPI);
    htmlC += writeSingleItem("Per Subject Raw", d.Per_S_Raw);
    htmlC += writeSingleItem("Site Type", d.Site_Type);
    htmlC += writeSingleItem("Site Name", d.Sity_Name);
    htmlC += writeSingleItem("Site URL", d.Site_URL);
    htmlC += writeSingleItem("Data Accession #", d.Data_Accession);
    htmlC += writeStringArray("Contact Information", d.Contact_Info);
    
    return htmlC;
  }
  
  /**
   * Returns "" for a null group; otherwise a complete li item. Total subjects always prints, since
   * "0" is non-empty, while the age lines print only for values above zero. Age_From 0 and Age_To
   * 35 give a Max Age line only.
   */
  public static String writeSubjects(Population p)
  {
    String htmlC = "";
    if (p == null)
    {
      return htmlC;
    }

    htmlC += "<li>";
    // The name is not checked, so a null name prints as the text null in bold.
    htmlC += " <b>" + checkForEscapeChars(String.valueOf(p.Name)) + "</b><br>";
    htmlC += writeSingleItem("Diagnosis", p.Diagnosis);
    htmlC += writeSingleItem("Short Description", p.Diagnosis_Desc);
    htmlC += writeSingleItem("ICD", p.IDC);
    htmlC += writeSingleItem("Total Subjects",Integer.toString(p.Total_Subjects));
    htmlC += writeSingleItem("Gender", p.Gender);
    htmlC +=writeSingleItem("Handedness", p.handin_type);
    if (p.Age_From > 0)
    {
      htmlC += writeSingleItem("Min Age", Integer.toString(p.Age_From));
    }
    if (p.Age_To > 0)
    {
      htmlC += writeSingleItem("Max Age", Integer.toString(p.Age_To));
    }
    if (p.Mean_Age > 0)
    {
      htmlC += writeSingleItem("Mean Age",    Integer.toString(p.Mean_Age));
    }
    htmlC += writeSingleItem("Native Language", p.Native_Lang);
    htmlC += "</li>";
    return htmlC;
  }
  
  /**
   * Returns "" for a null task; otherwise an li item. The task name must be non-null, because it
   * goes straight to checkForEscapeChars.
   */
  public static String writeConditions(Task t)
  {
    String htmlC = "";
    if (t == null)
    {
      return htmlC;
    }

    htmlC += "<li>";
    htmlC += " <b>" + checkForEscapeChars(t.task_name) + "</b>" + "<br>";
    int i = 0;
    // Each stimulus gives one line: the modality, then type and description if non-null. Modality
    // "Visual", type "Words" and no description give "Stimulus: Visual, Words".
    while ((t.stimuly != null) && (i < t.stimuly.length))
    {
      String stim = t.stimuly[i].Stimulus_modality;
      if (t.stimuly[i].Stimulus_type != null)
      {
        stim += ", " + t.stimuly[i].Stimulus_type;
      }
      if (t.stimuly[i].Stimulus_descr != null)
      {
        stim += ", " + t.stimuly[i].Stimulus_descr;
      }
      htmlC += writeSingleItem("Stimulus", stim);
      i++;
    }
    i = 0;
    // Response lines are built like stimulus lines: effect first, then the type and description
    // when present.
    while ((t.response != null) && (i < t.response.length))
    {
      String resp = t.response[i].effect;
      if (t.response[i].Responce_type != null)
      {
        resp += ", " + t.response[i].Responce_type;
      }
      if (t.response[i].description != null)
      {
        resp += ", " + t.response[i].description;
      }
      htmlC += writeSingleItem("Response", resp);
      i++;
    }
    i = 0;
    while (t.instractions != null && (i< t.instractions.length))
    {
        String inst = t.instractions[i].Instruction;
        if (t.instractions[i].Instruction_descr != null)
        {
          inst += ", " + t.instractions[i].Instruction_descr;
        }
        htmlC += writeSingleItem("Instruction", inst);
        i++;
    }
    // The external variables are joined without a label; when there are no variables and no
    // description, vari is empty and writeSingleItem drops the whole line.
    String vari = writeStringArray(t.External_variables);
    if (t.External_description != null)
    {
      vari += ", " + t.External_description;
    }
    htmlC += writeSingleItem("External Variable", vari);
    htmlC += writeSingleItem("Description", t.Description);
    htmlC += "</li>";
    return htmlC;
  }
  
  /**
   * A null session gives ""; otherwise an li item with its name and note, each dropped when empty.
   */
  public static String writeSession(Sessions s)
  {
    String htmlC = "";
    if (s == null)
    {
      return htmlC;
    }
    
    htmlC += "<li>";
    htmlC += writeSingleItem("Name", s.Name);
    htmlC += writeSingleItem("Description", s.Note);
    htmlC += "</li>";
    return htmlC;
  }
  
  /**
   * Returns "" for null. The origin line appears only when the first template name starts with
   * "Talairach 1967", so Brain_Used must hold at least one element, since index 0 is read.
   */
  public static String writeAnalysisPackage(SpatialNormalization s)
  {
    String htmlC = "";
    
    if (s == null)
    {
      return htmlC;
    }
    
    htmlC += writeStringArray(s.Brain_Used) + "<br>";
    
    if (s.Brain_Used[0].startsWith("Talairach 1967"))
    {
      htmlC += writeSingleItem("Origin", s.TheOrigin) + "<br>";
    }  
    htmlC += writeSingleItem("Short Description", s.Prose_description);

    return htmlC;
  }
  
  /**
   * Returns "" for a null experiment; otherwise one li item. The name must be non-null, since it
   * is escaped directly.
   */
  public static String writeExperiments(ExperimentPlus e)
  {
    String htmlC = "";
    
    if (e == null)
    {
      return htmlC;
    }
    
    htmlC += "<li>";
    htmlC += " <b>" + checkForEscapeChars(e.Name) + "</b><br>";
    htmlC += writeStringArray("Context", e.Contexts);
    
    // Effects whose text starts with "Pharm" are listed under Pharmacology here and skipped in the
    // Behavioral Domain line below, so each effect appears in one place only.
    String[] p = getPharmacology(e.Behavioral_domain);
    if (p != null)
    {
    	if (p.length == 1)
    	{
    		htmlC += writeSingleItem("Pharmacology", p[0]);
    	}
    	else
    	{
    		htmlC += writeStringArray("Pharmacology", p);
    	}
    }

      // Modalities are joined with ", ", and a non-empty comment follows its modality in
      // parentheses with a leading space. PET and fMRI with comment "3T" give "Functional Imaging
      // Modality: PET, fMRI (3T)<br>".
      if (e.functional_modalities != null && e.functional_modalities.length > 0)
      {
        
        htmlC += "Functional Imaging Modality: ";
        for (int v = 0; v < e.functional_modalities.length; v++)
        {
          htmlC += checkForEscapeChars(String.valueOf(e.functional_modalities[v].Modality));
          if (e.functional_modalities[v].Comments != null && !e.functional_modalities[v].Comments.equals(""))
          {
            htmlC += writeSingleItem("(" + e.functional_modalities[v].Comments + ")");
          }
          if (v < (e.functional_modalities.length - 1))
          {
            htmlC += ", ";
          }
          else
          {
            htmlC += "<br>";
          }
        }
      }
      
    htmlC += writeStringArray("Subject Groups", e.population_groups_used);
    htmlC += writeStringArray("Conditions", e.conditions);
    
    // Direction and control level share one line, for example "Activations, Low-Level
    // Control<br>".
    if (e.activations)
    {
      htmlC += "Activations, ";
    }
    else
    {
      htmlC += "Deactivations, ";
    }
    if (e.lowLevelControl)
    {
      htmlC += "Low-Level Control<br>";
    }
    else
    {
      htmlC += "High-Level Control<br>";
    }
  
    htmlC += writeStringArray("Sessions", e.Sessions);
    // Each set contrast flag adds its label, joined by commas. The one-argument writeSingleItem
    // prefixes a space, so stimulusModality plus group gives " Stimulus Modality,  Group".
    if (e.contrast != null)
    {

      String tmpS = "";
      
      if (e.contrast.stimulusModality)
      {
        tmpS += writeSingleItem("Stimulus Modality");
      }
      
      if (e.contrast.stimulusType)
      {
        if (!tmpS.equals("")) {
          tmpS += ", ";
        }
        tmpS += writeSingleItem("Stimulus Type");
      }
      
      if (e.contrast.responseModality)
      {
        if (!tmpS.equals("")) {
          tmpS += ", ";
        }
        tmpS += writeSingleItem("Response Modality");
      }
      
      if (e.contrast.responseType)
      {
        if (!tmpS.equals("")) {
          tmpS += ", ";
        }
        tmpS += writeSingleItem("Response Type");
      }
      
      
      if (e.contrast.instruction)
      {
        if (!tmpS.equals("")) {
          tmpS += ", ";
        }
        tmpS += writeSingleItem("Instruction");
      }

      
      if (e.contrast.externalVariable)
      {
        if (!tmpS.equals("")) {
          tmpS += ", ";
        }
        tmpS += writeSingleItem("External Variable");
      }
      
      if (e.contrast.experienceDependentChange)
      {
        if (!tmpS.equals("")) {
          tmpS += ", ";
        }
        tmpS += writeSingleItem("Experience Dependent Change");
      }
      
      if (e.contrast.group)
      {
        if (!tmpS.equals("")) {
          tmpS += ", ";
        }
        tmpS += writeSingleItem("Group");
      }
      
			if (e.contrast.session) {
      
				if (!tmpS.equals("")) {
					tmpS += ", ";
				}
				tmpS += writeSingleItem("Session");
			}

			ParagraphToHtml pth =
          new ParagraphToHtml(e.contrast.description);
			// A separator is appended before the optional description is known to exist; if the
			// description turns out empty, the trailing separator is removed by the check below.
			if (!tmpS.equals("")) {
				tmpS += ", ";
			}
			String contrastDescription = pth.getHtmlResult();
			if (contrastDescription != null && !contrastDescription.equals("")) {
				tmpS += "Contrast Description: " + contrastDescription + "<br>";
			}
      
	    
      // Strips a trailing ", " including its comma. For an empty tmpS, lastIndexOf gives -1 and
      // length minus 2 gives -2, so nothing is cut. The Stimulus Modality and Group flags with no
      // description end as "Contrast:  Stimulus Modality,  Group<br>".
      if (tmpS.lastIndexOf(", ") == (tmpS.length() - 2))
      {
        tmpS = tmpS.substring(0,tmpS.lastIndexOf(","));
      }
      
      if (!tmpS.equals(""))
      {
        htmlC += "Contrast: " + tmpS + "<br>";
      }
	      
    }

    htmlC += writeStringArray("Paradigm Class", e.experiment_class);

    if (e.Behavioral_domain != null && e.Behavioral_domain.length > 0)
    {
      
      // Pharmacology entries are skipped, but the separator choice still uses each entry's
      // position in the full array. For ["Cognition", "Pharm X"], Cognition gets ", " and no
      // break; the fix-up below then strips that ", " and ends the line with "<br>".
      htmlC += "Behavioral Domain: ";
      for (int t = 0; t < e.Behavioral_domain.length; t++)
      {
    	 if (!e.Behavioral_domain[t].effect.startsWith("Pharm")) {
      
      htmlC += checkForEscapeChars(String.valueOf(e.Behavioral_domain[t].effect));
      if (e.Behavioral_domain[t].description != null && !e.Behavioral_domain[t].description.equals(""))
        {
          htmlC += writeSingleItem("(" + e.Behavioral_domain[t].description + ")");
        }
    	 
      
        if (t < (e.Behavioral_domain.length - 1))
        {
          htmlC += ", ";
        }
        else
        {
          htmlC += "<br>";
        }
    	 }
      }
      // A last entry left out above must not leave the line open.
      if (!htmlC.endsWith("<br>")) htmlC = htmlC.replaceAll(", $", "") + "<br>";
    }
    // Locations are written only for wrappers built with the include flag set. Each location is
    // paired with a one-element brain list holding this experiment's template, so
    // brainTemplateUsed must be non-null for the String copy.
    if (e.includeLocations)
    {
      if (e.locations != null)
      {
        LocationsPlus lp[] = new LocationsPlus[e.locations.length];
        String [] tmpB = new String[1];
        tmpB[0] = new String(e.brainTemplateUsed);
        for (int i = 0; i < e.locations.length; i++)
        {
          lp[i] =
            new LocationsPlus(e.locations[i], tmpB, e.origin);
        }
          htmlC += "<h4>Locations</h4>";
          htmlC += writeLocations(lp);
      }
    }
    htmlC += "</li>";
    return htmlC;
  }
  
  // selecting subset
  private static String[] getPharmacology(Effect[] behavioralDomain)
  {
	  // Collects effect texts that start with "Pharm". The match is case-sensitive, so "pharm..."
	  // is not picked up, and every effect text must be non-null.
	  Vector<String> pv = new Vector<String>();
	  for (int i= 0; behavioralDomain != null && i < behavioralDomain.length; i++)
	  {
		  if (behavioralDomain[i].effect.startsWith("Pharm"))
		  {
			  pv.add(behavioralDomain[i].effect);
		  }
	  }
	  // Returns null rather than an empty array when nothing matches; both callers test for null
	  // before writing the Pharmacology entry.
	  if (pv.size() > 0)
	  {
		  return pv.toArray(new String[pv.size()]);
	  }
	  else
	  {
		  return null;
	  }
  }
  
  /**
   * Null or empty input gives "None<br>". Otherwise the heading opens the table, each location
   * adds one row, and the table is closed here because the heading leaves it open. Coordinates
   * must hold at least three values.
   */
  public static String writeLocations(LocationsPlus[] l)
  {
    String htmlC = "";
    if (l == null || l.length == 0)
    {
    	htmlC += "None<br>";
    }
    else
    {
    	htmlC += writeLocationsTableHeading();

    	for (int w = 0; w < l.length; w++)
    	{
    		// labelled locations use their stored Talairach coordinates,
    		// the others are translated and looked up
    		if (l[w].Talairach_label != null && !l[w].Talairach_label.equals("")) {
    			// IDs are shown one-based: Location_ID 0 appears as 1. The stored translated
    			// coordinates and label are used, so no lookup happens for this row.
    			htmlC += writeLocationsTableData(
    				l[w].Location_ID + 1,
    				l[w].Coordinates[0],
    				l[w].Coordinates[1],
    				l[w].Coordinates[2],
    				l[w].Xtrans,
    				l[w].Ytrans,
    				l[w].Ztrans,
    				l[w].Percent_SI,
    				l[w].SPI_Score,
    				l[w].Publ_SPI_Val,
    				l[w].SPI_Unit,
    				l[w].SPI_p_Val,
    				l[w].SPI_sign,
    				l[w].Extend,
    				l[w].Functional_Area,
    				l[w].Talairach_label);
    		}
    		else 
    		{
    			// This row is given the template and origin so the coordinates can be translated
    			// and labelled while the row is written.
    			htmlC += writeLocationsTableData(
    				l[w].getBrainTemplateUsed(),
    				l[w].getOrigin(),
    				l[w].Location_ID + 1,
    				l[w].Coordinates[0],
    				l[w].Coordinates[1],
    				l[w].Coordinates[2],
    				l[w].Percent_SI,
                    l[w].SPI_Score,
                    l[w].Publ_SPI_Val,
                    l[w].SPI_Unit,
                    l[w].SPI_p_Val,
                    l[w].SPI_sign,
                    l[w].Extend,
                    l[w].Functional_Area);
    		}
    	  }
    	  htmlC += "</table>";
    	  htmlC += "<br>";
      }
    return htmlC;
  }

  /**
   * Builds a standalone html document for one experiment: summary table, contrast flags shown as
   * true or false, statistical design, behavioural domain, then imaging modalities. A null
   * experiment gives "". Unlike writeExperiments, the contrast is read without a null test, so it
   * must be present.
   */
  public String writeExperimentTableForm(ExperimentPlus e) {
	  String htmlC = "";  
	  
	  if (e != null) {
		  htmlC += "<html><body>\n";
		  htmlC += "<h3><font size=\"4\">" + writeSingleItem(e.Name) + "</font></h3><p><font size=\"4\">";
		  
		  //experiment table
		  htmlC += "<table border=\"4\" cellpadding=\"0\" cellspacing=\"2\" width=\"800\">";
		  //row
		  htmlC += "<tr>\n";
		  //context
		  htmlC += "<td>Context: " +  writeStringArray(e.Contexts) + "</td>\n";
		  //pharm
		  String[] p = getPharmacology(e.Behavioral_domain);
		  if (p != null) {
			  htmlC += "<td>Pharmacology: " + writeStringArray(p) + "</td>\n";
		  }
		  //paradigm class
		  htmlC += "<td>Paradigm Class: " + writeStringArray(e.experiment_class) + "</td>\n";
		  htmlC += "</tr>\n";
		  
		  //second row 
		  htmlC += "<tr>\n";
		  //conditions
		  htmlC += "<td>Conditions: " +  writeStringArray(e.conditions) + "</td>\n";
		  //subject groups
		  htmlC += "<td>Subject Groups: " +  writeStringArray(e.population_groups_used) + "</td>\n";
		  htmlC += "</tr>\n";
		  
		  //third row
		  htmlC += "<td colspan=\"2\">Sessions: " +  writeStringArray(e.Sessions) + "</td>\n";
		  htmlC += "</tr>\n";
		  htmlC += "</table>\n";
		  
		  htmlC += "</font></p>\n";
		  
	      //Contrast
		  htmlC += "<h3><font size=\"4\">Contrast:</font></h3>\n";
		  htmlC += "<h3><font size=\"1\">\n";
		  htmlC += "<table border=\"4\" cellpadding=\"0\" cellspacing=\"2\" width=\"800\">\n";
		  //first row
		  htmlC += "<tr>\n";
		  // Each flag prints through the one-argument writeSingleItem, so a cell reads "Stimulus
		  // Modality:  true" with the added leading space.
		  htmlC += "<td>Stimulus Modality: " +  writeSingleItem(new Boolean(e.contrast.stimulusModality).toString()) + "</td>\n";
		  htmlC += "<td>Response Modality: " +  writeSingleItem(new Boolean(e.contrast.responseModality).toString()) + "</td></tr>\n";
		  //second row
		  htmlC += "<td>Stimulus Type: " +  writeSingleItem(new Boolean(e.contrast.stimulusType).toString()) + "</td>\n";
		  htmlC += "<td>Response Type: " +  writeSingleItem(new Boolean(e.contrast.responseType).toString()) + "</td></tr>\n";
		  //third row
		  htmlC += "<td>Stimulus Rate: " +  writeSingleItem(new Boolean(e.contrast.stimulusRate).toString()) + "</td>\n";
		  htmlC += "<td>Response Rate: " +  writeSingleItem(new Boolean(e.contrast.responseRate).toString()) + "</td></tr>\n";
		  //fourth row
		  htmlC += "<td colspan=\"2\">Instruction: " +  writeSingleItem(new Boolean(e.contrast.instruction).toString()) + "</td></tr>\n";		  
		  //fifth row
		  htmlC += "<td>External Variable: " +  writeSingleItem(new Boolean(e.contrast.externalVariable).toString()) + "</td>\n";
		  htmlC += "<td>Experience-Dependent Change: " +  writeSingleItem(new Boolean(e.contrast.experienceDependentChange).toString()) + "</td></tr>\n";
		  //sixth row
		  htmlC += "<td>Group: " +  writeSingleItem(new Boolean(e.contrast.group).toString()) + "</td>\n";
		  htmlC += "<td>Session: " +  writeSingleItem(new Boolean(e.contrast.session).toString()) + "</td></tr>\n";
		  //description row
		  htmlC += "<td colspan=\"2\">Description: <br>\n";
		  ParagraphToHtml pth =
	          new ParagraphToHtml(e.contrast.description);
		  htmlC += pth.getHtmlResult() + "</td></tr>\n";
		  htmlC += "</table>";
		  htmlC += "</font></h3>\n";
		  htmlC += "</font></h3>\n";
		  		  
		  //Statistical design
		  htmlC += "<h3><font size=\"4\">Statistical Design:</font></h3>\n";
		  htmlC += "<h3><font size=\"4\">\n";
		  htmlC += "<table border=\"4\" cellpadding=\"0\" cellspacing=\"2\" width=\"800\">\n";
		  
		  // With no analysis, the three design rows say None. Otherwise the two_conditions flag
		  // decides whether the univariate or the multivariate contrast is shown.
		  if (e.analysis != null) {
			  //first row
			  htmlC += "<tr>\n";
			  htmlC += "<td>Experiment Design: " +  writeSingleItem(e.analysis.Design) + "</td>\n";
			  htmlC += "</tr>\n";
			  //second row
			  htmlC += "<tr>\n";
			  if (e.analysis.two_conditions) {
				  htmlC += "<td>Univariate Analysis: " + writeSingleItem(e.analysis.Two_cond_Contr) + "</td>\n";
		      }
			  else {
		    	  htmlC += "<td>Multivariate Analysis: " + writeSingleItem(e.analysis.Mult_cond_Contr) + "</td>\n";
			  }
		      htmlC += "</tr>\n";
		      //third row
		      htmlC += "<tr>\n";
			  htmlC += "<td>Data Reported: " +  writeSingleItem(e.analysis.Report_Data) + "</td>\n";
			  htmlC += "</tr>\n";
			  htmlC += "</table></font></h3>\n";
		  }
		  else {
			  htmlC += "<tr><td>Experiment Design: None</td></tr>\n";
			  htmlC += "<tr><td>Univariate Analysis: None</td></tr>\n";
			  htmlC += "<tr><td>Data Reported: None</td></tr>\n";
			  htmlC += "</table></font></h3>\n";
		  }
		  
		  //behavioral Domain
		  htmlC += "<h3><font size=\"4\">Behavioral Domain:</font></h3>\n";
		  htmlC += "<h3><font size=\"4\">\n";
		  htmlC += "<table border=\"4\" cellpadding=\"0\" cellspacing=\"2\" width=\"800\">\n";
		  // A null domain array gives a None row; an empty one gives a blank row. Otherwise one
		  // row per effect, skipping those starting with "Pharm", so an array of only Pharm
		  // effects leaves the table empty.
		  if (e.Behavioral_domain != null) {
			if (e.Behavioral_domain.length == 0) {
				htmlC += "<tr><td width=\"25%\"></td><td colspan=\"70%\"></td></tr>\n";
		    }
		    else {
		    	for (int t = 0; t < e.Behavioral_domain.length; t++) {
	 
		    		if (!e.Behavioral_domain[t].effect.startsWith("Pharm")) {
						htmlC += "<tr>\n";
						htmlC += "<td width=\"25%\">" + writeSingleItem(e.Behavioral_domain[t].effect) + "</td>\n";
						htmlC += "<td colspan=\"70%\">" + writeSingleItem(e.Behavioral_domain[t].description) + "</td>\n";
						htmlC += "</tr>\n";
		    		}   	
		        }
		    }
			htmlC += "</table></font></h3>\n";
		  }
		  else {
				htmlC += "<tr><td width=\"25%\">None</td><td colspan=\"70%\">None</td></tr>\n";
				htmlC += "</table></font></h3>\n";
			  }
		  
		  //Imaging Modalities
		  htmlC += "<h3><font size=\"4\">Imaging Modalities:</font></h3>\n";
		  htmlC += "<h3><font size=\"4\">\n";
		  htmlC += "<table border=\"4\" cellpadding=\"0\" cellspacing=\"2\" width=\"800\">\n";
		  // Anatomical modalities get a nested table in the left cell; functional modalities below
		  // get their own nested table with modality, measurement variable and comments on
		  // separate rows.
		  if (e.anatomical_modalities != null) {
		    if (e.anatomical_modalities.length == 0) {
				htmlC += "<tr><td width=\"25%\" valign=\"top\"></td><tr>\n";
		    }
		    else {
		    	htmlC += "<tr>\n";
		        htmlC += "<td width=\"25%\" valign=\"top\">Anatomical Imaging: \n";
		        htmlC += "<p>\n";
		        htmlC += "<table border=\"4\" cellpadding=\"0\" cellspacing=\"2\" width=\"200\">\n";
		    	for (int u = 0; u < e.anatomical_modalities.length; u++) {
		    		htmlC += "<tr>\n";
		    		htmlC += "<td>Modality: " + writeSingleItem(e.anatomical_modalities[u].Modality) + "</td>\n";
		    		htmlC += "</tr>\n";
		    	}
		        htmlC += "</table></td>\n";
		    }
		  }
		  htmlC += "<td valign=\"top\">Functional Imaging: \n";
		  if (e.functional_modalities != null) {
		    if (e.functional_modalities.length == 0) {
				htmlC += "<tr><td></td></tr>\n";
		    }
		    else {
				htmlC += "<p>\n";
		        htmlC += "<table border=\"4\" cellpadding=\"0\" cellspacing=\"2\" width=\"500\">\n";
		    	for (int v = 0; v < e.functional_modalities.length; v++) {
		    		htmlC += "<tr>\n";
		    		htmlC += "<td>Modality: " + writeSingleItem(e.functional_modalities[v].Modality) + "</td>\n";
		    		htmlC += "</tr><tr>\n";
		    		htmlC += "<td>Measurement Variable: " + writeSingleItem(e.functional_modalities[v].Measurement_Variable) + "</td>\n";
		    		htmlC += "</tr><tr>\n";
		    		htmlC += "<td>Comments: " + writeSingleItem(e.functional_modalities[v].Comments) + "</td>\n";
		    		htmlC += "</tr>\n";
		        }
		    	htmlC += "</table>\n";
		    }
		  }
		  htmlC += "</td>\n";
		  htmlC += "</tr>";
		  htmlC += "</font></h3></body></html>\n";
	  }
	  
	  return htmlC;
  } 

  /**
   * Writes nothing for a null or empty value, so callers can append without checking. Only the
   * value is escaped, not the label: ("City", "A<B") gives "City: A&lt;B<br>".
   */
  public static String writeSingleItem(String label, String value)
  {
    String htmlC = "";
    if (value != null && !value.equals(""))
    {
      htmlC += label + ": " +
      checkForEscapeChars(value) + "<br>";
    }
    return htmlC;
  }

  /**
   * A null or empty array gives "", since the label is written only along with the first element.
   * Null elements leave an empty slot: label "L" with ["a", null, "b"] gives "L:  a, , b<br>".
   */
  public static String writeStringArray(String label, String[] sa)
  {
    String htmlC = "";
    if (sa == null)
    {
      return htmlC;
    }
    for (int i = 0; i < sa.length; i++)
    {
      if (i == 0)
      {
        htmlC += label + ":  ";
      }
      
      if (sa[i] != null)
      {
    	htmlC += checkForEscapeChars(sa[i]);
      }
      if (i == (sa.length - 1))
      {
    	htmlC += "<br>";
      }
      else
      {
    	htmlC += ", ";
      }

    }
    return htmlC;
  }
  
  /**
   * The leading space lets callers join values straight after a label or a bracket. Null or empty
   * gives "".
   */
  public static String writeSingleItem(String value)
  {
    String s = "";
    if (value != null && !value.equals(""))
    {
      s += " " + checkForEscapeChars(value);
    }
    return s;
  }

  /**
   * No label and no trailing break; null input gives "". Null elements print as the text null
   * through String.valueOf: ["x", null] gives "x, null".
   */
  public static String writeStringArray(String[] sa)
  {
    String s = "";
    for (int i = 0; sa != null && i < sa.length; i++)
    {
      s += checkForEscapeChars(String.valueOf(sa[i]));
      if (i < (sa.length - 1))
      {
        s += ", ";
      }
    }
    return s;
  }
  
  /**
   * Creates a clean string that would not be html interpreted
   *
   * @param s the string to be cleaned
   * @return	the cleaned string
   */
  public static String checkForEscapeChars(String s)
  {
    // Only < and > are replaced; ampersands and quotes pass through. s must not be null. "a<b>"
    // gives "a&lt;b&gt;".
    String rtn = "";
    for (int i = 0; i < s.length(); i++)
    {
       if (s.charAt(i) == '<')
       {
          rtn += "&lt;";
       }
       else if (s.charAt(i) == '>')
       {
          rtn += "&gt;";
       }
       else
       {
          rtn += s.charAt(i);
       }
    }
    return rtn;
  }

  /**
   * Gives a common HTML header for the table to hold locations information.
   *	
   * @return	the header for a locations table
   */
  public static String writeLocationsTableHeading()
  {
      // Opens the table and writes eleven header cells, one for each cell that either
      // writeLocationsTableData variant writes per row. The table is left open; writeLocations
      // closes it after the rows.
      String htmlC = "";
      htmlC += "<table border=1 cellspacing=0 cellpadding=0 style='border-collapse:collapse;border:none;mso-border-alt:solid windowtext " +
      ".5pt;mso-padding-alt:0in 5.4pt 0in 5.4pt'>";
      htmlC += "<tr>";
      htmlC += "<td width=40 align=center valign=top>ID</td>";
      htmlC += "<td width=40 align=center valign=top>X (mm)</td>";

      htmlC += "<td width=40 align=center valign=top>Y (mm)</td>";
      htmlC += "<td width=40 align=center valign=top>Z (mm)</td>";
      htmlC += "<td width=55 align=center valign=top><font size=2>Converted Talairach X(mm)</font></td>";
      htmlC += "<td width=55 align=center valign=top><font size=2>Converted Talairach Y(mm)</font></td>";
      htmlC += "<td width=55 align=center valign=top><font size=2>Converted Talairach Z(mm)</font></td>";
      
      htmlC += "<td width=45 align=center valign=top>SPI Value</td>";
      htmlC += "<td width=45 align=center valign=top>SPI Unit</td>";
      htmlC += "<td width=65 align=center valign=top><p class=MsoNormal>Extent (mm<sup>3</sup>)</td>";
      htmlC += "<td align=center valign=top>Talairach Labels</td>";
      htmlC += "</tr>";
      return htmlC;
  }
  
  /**
   * Row for a location that already has Talairach coordinates and a label. Null text values become
   * a single space, so each cell has content and checkForEscapeChars never receives null. The
   * label tdName must be non-null; the caller only passes a non-empty one. The SPI Value column
   * shows the published SPI value.
   */
  private static String writeLocationsTableData(int id, float x, float y, float z, float xT, float yT, float zT, String percentSI, String spiScore, String pubSPIValue, String spiUnit, String spiPValue, String spiSign, String extend, String functName, String tdName)
  {
          String htmlC = "";
      		          
          if (percentSI == null)
          {
              percentSI = " ";    
          }
          if (spiScore == null)
          {
              spiScore = " ";
          }
          if (pubSPIValue == null)
          {
              pubSPIValue = " ";
          }
          if (spiUnit == null)
          {
              spiUnit = " ";
          }
          if (spiPValue == null)
          {
              spiPValue = " ";
          }
          if (spiSign == null)
          {
              spiSign = " ";
          }
          if (extend == null) 
          {
              extend = " ";
          }
          
      // All six coordinates go through StringUtilities.round with two digits.
      int digits = 2;
      htmlC += "<tr>";
      htmlC += "<td width=40 align=center valign=top>" + id + "</td>";
      htmlC += "<td width=40 align=center valign=top>" + (StringUtilities.round(x,digits)) + "</td>";
      htmlC += "<td width=40 align=center valign=top>" + (StringUtilities.round(y,digits)) + "</td>";
      htmlC += "<td width=40 align=center valign=top>" + (StringUtilities.round(z,digits)) + "</td>";
      htmlC += "<td width=50 align=center valign=top>" + (StringUtilities.round(xT,digits)) + "</td>";
      htmlC += "<td width=50 align=center valign=top>" + (StringUtilities.round(yT,digits)) + "</td>";
      htmlC += "<td width=50 align=center valign=top>" + (StringUtilities.round(zT,digits)) + "</td>";         
      htmlC += "<td width=45 align=center valign=top>" + checkForEscapeChars(pubSPIValue) + "</td>";
      htmlC += "<td width=45 align=center valign=top>" + checkForEscapeChars(spiUnit) + "</td>";
      htmlC += "<td width=65 align=center valign=top>" + checkForEscapeChars(extend) + "</td>";
      htmlC += "<td width=250 align=center valign=top>" + checkForEscapeChars(tdName) + "</td>";
      htmlC += "</tr>";
      return htmlC;
  }
  
  /**
   * Row for an unlabelled location: the raw coordinates are translated with the template and
   * origin, then the translated point is looked up for its label. The cells match the other
   * variant, but the translated columns come from this translation rather than stored values.
   */
  private static String writeLocationsTableData(String brainTemplate, String origin, int id, float x, float y, float z, 
		  String percentSI, String spiScore, String pubSPIValue, String spiUnit, String spiPValue, String spiSign, 
		  String extend, String functName)
  {
          String htmlC = "";
       	  
          float[] coordinates = new float[3];
          coordinates[0] = x;
          coordinates[1] = y;
          coordinates[2] = z;
          
          TranslateToTalairach88 loc = 
        	  new TranslateToTalairach88(coordinates, brainTemplate, origin);
          // The translated array is read at indexes 0 to 2, once for the lookup and once for
          // display.
          float[] transC = loc.getTranslatedCoordinates();
          
          TalairachUtility tu = new TalairachUtility();
          // A progress line goes to standard output for every looked-up row, so large tables print
          // one line per location.
          System.out.println("paper.PaperToHtml - fetching talairach data for " + x + "," + y + "," + z);
          // The lookup takes whole numbers: casting to int truncates toward zero, so 12.7 becomes
          // 12 and -3.6 becomes -3, while the cells below still show the rounded float values.
          String tdResult = tu.point((int)transC[0], (int)transC[1], (int)transC[2]);
          
          if (percentSI == null)
          {
              percentSI = " ";    
          }
          if (spiScore == null)
          {
              spiScore = " ";
          }
          if (pubSPIValue == null)
          {
              pubSPIValue = " ";
          }
          if (spiUnit == null)
          {
              spiUnit = " ";
          }
          if (spiPValue == null)
          {
              spiPValue = " ";
          }
          if (spiSign == null)
          {
              spiSign = " ";
          }
          if (extend == null) 
          {
              extend = " ";
          }
          
      int digits = 2;
      htmlC += "<tr>";
      htmlC += "<td width=40 align=center valign=top>" + id + "</td>";
      htmlC += "<td width=40 align=center valign=top>" + (StringUtilities.round(x,digits)) + "</td>";
      htmlC += "<td width=40 align=center valign=top>" + (StringUtilities.round(y,digits)) + "</td>";
      htmlC += "<td width=40 align=center valign=top>" + (StringUtilities.round(z,digits)) + "</td>";
      htmlC += "<td width=50 align=center valign=top>" + (StringUtilities.round(transC[0],digits)) + "</td>";
      htmlC += "<td width=50 align=center valign=top>" + (StringUtilities.round(transC[1],digits)) + "</td>";
      htmlC += "<td width=50 align=center valign=top>" + (StringUtilities.round(transC[2],digits)) + "</td>";         
      htmlC += "<td width=45 align=center valign=top>" + checkForEscapeChars(pubSPIValue) + "</td>";
      htmlC += "<td width=45 align=center valign=top>" + checkForEscapeChars(spiUnit) + "</td>";
      htmlC += "<td width=65 align=center valign=top>" + checkForEscapeChars(extend) + "</td>";
      // The lookup result is inserted as returned, without checkForEscapeChars, unlike the stored
      // label in the other variant.
      htmlC += "<td align=center valign=top>" + tdResult + "</td>";
      htmlC += "</tr>";
      return htmlC;
  }
  
  /**
   * Closes the body and html elements opened by writeHeader; used by both the file constructor and
   * writePaper.
   */
  private String writeFooter() {
    String htmlC = "";
    htmlC += "</body>";
    htmlC += "</html>";
    return htmlC;
  }
}
