/*
 * Holds one SearchList, a set of named String arrays of vocabulary, and fills Swing combo boxes
 * and ScrollList widgets from it. The list comes from a constructor, from a serialized file, or
 * from a download at a fixed URL as a serialized object or as XML. Every build and get method
 * reads the shared mylist field afterwards, so one of these must first have produced a non-null
 * list. Most build methods pick one array and pass it to a helper that puts fixed entries such as
 * "Unknown", "None" and "Other" in set places and drops copies of those words from the array.
 * getLatestListVersion and getLocalVersion both return -1 when the version is unknown.
 */
package org.vallavik.scribe;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JComboBox;

import org.vallavik.gui.ScrollList;
import org.vallavik.paper.SearchList;
import org.vallavik.paper.SearchListXML;
import org.w3c.dom.Document;

public class BuildVisualLists
{
/**
 * Address of a text resource whose first line is read as the newest list version number.
 */
private String listVersion = "http://www.lists-host.example/lists/searchList.txt";
/**
 * The same address serves downloadList, which reads it as a Java serialized object, and
 * downloadXmlList, which parses it as XML.
 */
private String listURL = "http://www.lists-host.example/lists/SearchList.xml";
 /**
  * Shared state read by every build and get method; most of them dereference it and its arrays
  * without a null check, so they throw NullPointerException while it is null.
  */
 SearchList mylist;
 String[] overtResponseType;
 String[] stimulusSubtype;
 
    /**
     * loadList returns null whenever reading fails, so this constructor can leave mylist null.
     */
    public BuildVisualLists(String path)
    {
        setList(loadList(path));
    }

    public BuildVisualLists(SearchList list)
    {
        setList(list);
    }    
    
    public void setList(SearchList list)
    {
        mylist = list;
    }
    
    public SearchList getList()
    {
        return mylist;
    }
    
    /**
     * Reads one serialized SearchList from fname. Any exception, such as a missing file, a bad
     * stream or a wrong class, goes to the catch block. That block cuts fname down to its last
     * path part and looks it up as a resource, first relative to this class and then through the
     * class loader. A hit only prints a message, and every path through the catch block returns
     * null.
     */
    public SearchList loadList(String fname)
    {
        try (FileInputStream fileIn = new FileInputStream(fname);
            ObjectInputStream objIn = new ObjectInputStream(fileIn))
        {
            
            return (SearchList)objIn.readObject();
        }
        
        catch (Exception e)
        {
            // Get the filName out of a bsolute refrence
            String sep = System.getProperty("file.separator");
            // A "/" anywhere after the first character makes "/" the separator, whatever the
            // platform uses. A separator only at index 0 is not stripped, so "/list.ser" stays as
            // it is.
            if (fname.indexOf("/")> 0 ) sep = "/";
            if (fname.indexOf(sep)>0 )
            {
                // The loop keeps overwriting fname, so only the last token remains:
                // "data/lists/list.ser" gives tokens "data", "lists" and "list.ser", and fname
                // ends as "list.ser".
                StringTokenizer st = new StringTokenizer(fname,sep);
                while(st.hasMoreTokens()) fname = st.nextToken();
            }

            // Look the file up as a resource; the result is only reported
            InputStream in  = null;
            
            in = BuildVisualLists.class.getResourceAsStream(fname);
            if(in !=null)
            {
                System.out.println("ImageFinder.class worked");
                return null;
            }
            // The class loader resolves the name from the classpath root, while
            // Class.getResourceAsStream in the step before resolves a name without a leading slash
            // relative to this class's package.
            ClassLoader cl = this.getClass().getClassLoader();
            in = cl.getResourceAsStream(fname);
            if(in !=null){
                System.out.println("ClassLoader worked");
                return null;
            }
            return null;
        }
    }

	/**
	 * Opens the version address, reads its first line and parses it as an int, so a first line
	 * "12" gives 12. A malformed URL, a network error, a non-numeric line or an empty resource all
	 * end in -1. An empty resource gives a null line, and new Integer(null) throws
	 * NumberFormatException, which the last catch takes.
	 */
	public int getLatestListVersion()
	{
	    try (InputStreamReader in=new InputStreamReader(new URL(listVersion).openStream()))
	    {
	        // The BufferedReader wraps the resource-managed reader, so closing that reader also
	        // closes the network stream.
	        BufferedReader inStream = new BufferedReader(in);
	         return new Integer(inStream.readLine()).intValue();
	    }
	    catch(MalformedURLException e)
	    {
	        return -1;
	    }
	    catch(IOException e)
	    {
	        return -1;
	    }
	    catch(Exception e)
	    {
	    }
        return -1;
	}
	
	/**
	 * Reads a serialized SearchList through ScribeFrame.openFilteredStream. mylist changes only
	 * after readObject and the cast both succeed. On any exception it prints the stack trace,
	 * keeps the previous list and returns false.
	 */
	public boolean downloadList()
	{
		try
		{
			URL myurl=new URL(listURL);
            // try-with-resources closes the object stream before true is returned.
            try (ObjectInputStream inStream = ScribeFrame.openFilteredStream(myurl.openStream())) {
			mylist = (SearchList)inStream.readObject(); }
			return true;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
    
    /**
     * Fetches the same address, parses it into a DOM Document with SearchListXML, and stores
     * whatever getObject builds from it. True means only that no exception was thrown. On failure
     * the trace is printed and mylist keeps its previous value.
     */
    public boolean downloadXmlList()
    {
        try
        {
            URL myurl=new URL(listURL);        
            SearchListXML sXml = new SearchListXML(null);
            
            Document xmlDoc = sXml.parse(myurl.openStream());
            mylist = sXml.getObject(xmlDoc);
            
            return true;
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
	
	/**
	 * Serializes mylist to path and replaces any existing file; a null mylist is written as a null
	 * reference. Errors are printed and not returned, so a caller cannot tell whether the save
	 * worked.
	 */
	public void saveList(String path)
	{
		try (FileOutputStream fileOut = new FileOutputStream(path);
            ObjectOutputStream objOut = new ObjectOutputStream(fileOut))
		{
            objOut.writeObject(mylist);
			objOut.close();
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}
	}
	
	/**
	 * Uses the same -1 for "no list" as getLatestListVersion does for "unknown", so a missing
	 * local list counts as older than any non-negative remote version.
	 */
	public int getLocalVersion()
	{
		if (mylist == null)
			return -1;
		return mylist.getVersion();
	}
	
    /**
     * Journals get one trailing "Other"; a null journals array adds nothing.
     */
    public void buildJournals(JComboBox list)
    {
        
            buildListOther(mylist.journals,list);
    }
    
    /**
     * The keywords array goes straight to ScrollList.setItems, with none of the fixed entries that
     * the helper methods add.
     */
    public void buildKeywords(ScrollList list)
    {
        
        list.setItems(mylist.keywords);
    }
    public void buildAuthors(ScrollList list)
    {
        
        list.setItems(mylist.authors);
    }
    public void buildExternalVariables(ScrollList list)
    {
        list.setItems(mylist.externalVariable);
    }
    /**
     * These getters return the arrays held inside mylist, not copies, so a caller that changes an
     * element changes the shared list.
     */
    public String[] getAuthors()
    {
        return mylist.authors;
    }
    public String[] getKeywords()
    {
        return mylist.keywords;
        
    }
    public String[] getExternalVariables()
    {
        return mylist.externalVariable;
    }
    
    public String[] getContext()
    {
        return mylist.context;
        
    }

    public String[] getParadigmClass()
    {
        return mylist.paradigmClass;
    }
    public String[] getJournals()
    {
        return mylist.journals;
    }
    public String[] getMonths()
    {
        return mylist.months;
    }
    public String[] getYears()
    {
        return mylist.years;
    }
    public String[] getCity()
    {
        return mylist.city;
    }
    public String[] getCountry()
    {
        return mylist.country;
    }
    /**
     * The institution choices are the laboratory array, as buildLab also uses.
     */
    public String[] getInstitution()
    {
        return mylist.laboratory;
    }
    public String[] getLanguage()
    {
        return mylist.nativeLanguage;
    }
    public String[] getHandedness()
    {
        return mylist.handedness;
    }
    public String[] getGender()
    {
        return mylist.gender;
    }
    public String[] getDiagnosis()
    {
        return mylist.diagnosis;
    }
    public String[] getExternalAssessmentsSubj()
    {
        return mylist.externalAssessmentsSubj;
    }
    public String[] getImagingModalities()
    {
        return mylist.imagingModalities;
    }
    public String[] getTemplate()
    {
        return mylist.templateBrain;
    }
    public String[] getOrigin()
    {
        return mylist.origin;
    }
    /**
     * Appends every month in array order with no extra entries.
     */
    public void buildMonth(JComboBox list)
    {
        
        for (int i=0; i<mylist.months.length; i++)
        {
            list.addItem(mylist.months[i]);
        }
    }
    
    /**
     * After the years are added, "2005" is selected. If no entry equals it, a non-editable
     * JComboBox keeps its current selection, normally the first item added to an empty box.
     */
    public void buildYear(JComboBox list)
    {
        
        for (int i=0; i<mylist.years.length; i++)
        {
            list.addItem(mylist.years[i]);
        }
        list.setSelectedItem("2005");
    }
    
    public void buildCity(JComboBox list)
    {
        
        buildListOther(mylist.city,list);
    }
    
    public void buildCountry(JComboBox list)
    {
        
        buildListOther(mylist.country,list);
    }
    
    public void buildLab(JComboBox list)
    {
        
        buildListOther(mylist.laboratory,list);
    }
    
    /**
     * Stimulus modalities with "Unknown" and then "None" first, and "Other" last.
     */
    public void build_pos_prim_stimulus(JComboBox list)
    {
        
        buildUnknownNoneListOther(mylist.stimulusModality,list);
    }
    
    public void build_pos_secnd_stimulus(JComboBox list)
    {
        
        buildUnknownNoneListOther(mylist.stimulusType,list);
    }
    
    /**
     * The None-first helper puts "None" before "Unknown", the reverse order of the two
     * build_pos_*_stimulus methods.
     */
    public void build_pos_response(JComboBox list)
    {
        
        buildNoneUnknownListOther(mylist.responseModality,list);
    }
    
    public void build_pos_maj_effcts(JComboBox list)
    {
        
        buildNoneUnknownListOther(mylist.responseModality,list);
    }

    /**
     * Languages come from nativeLanguage, with "Unknown" first and "Other" last.
     */
    public void build_language(JComboBox list)
    {
        buildUnknownListOther(mylist.nativeLanguage,list);
    }
    
    /**
     * "Normals" is always first and "Other" always last, whatever their places in the diagnosis
     * array.
     */
    public void buildDiagnosis(JComboBox list)
    {
        
        buildListDiagnosis(mylist.diagnosis,list);
    }
    
    public void build_stim_modality(JComboBox list)
    {                
        buildNoneUnknownListOther(mylist.stimulusModality,list);
    }
    
    public void build_stim_type(JComboBox list)
    {
        buildNoneUnknownListOther(mylist.stimulusType,list);
        
    }
    
    public void build_response(JComboBox list)
    {
        
        buildNoneUnknownListOther(mylist.responseModality,list);
    }
    
    /**
     * Loads paradigmClass into the ScrollList and then selects index 0.
     */
    public void build_task_class(ScrollList list)
    {
        
        list.setItems(mylist.paradigmClass);
        list.setSelectedIndex(0);
    }
    
    public void build_instractions(JComboBox list)
    {
        
        buildNoneUnknownListOther(mylist.instruction,list);
    }
    
    /**
     * Matches exactly and case-sensitively through String.equals. Null elements in the array just
     * fail the test, but a null name throws as soon as the array has one entry.
     */
    public boolean is_instruction_there(String name)
    {
        for (int i=0; i<mylist.instruction.length; i++)
        {
            if(name.equals(mylist.instruction[i]))
            return true;
        }
        return false;
    }
    
    /**
     * Same template-brain choices as the JComboBox overload below: "Unknown" first, "Other" last.
     */
    public void build_brain(ScrollList list)
    {
        
        buildUnknownListOther(mylist.templateBrain,list);
    }
    
    public void build_brain(JComboBox list)
    {
        buildUnknownListOther(mylist.templateBrain,list);
    }
    
    /**
     * Unlike most build methods this one checks origin for null, and it adds no fixed entries.
     */
    public void build_origin(JComboBox list)
    {
        
        if (mylist.origin != null)
        {
            for (int i=0; i<mylist.origin.length; i++)
            {
                list.addItem(mylist.origin[i]);
            }
            
        }
    }
    
    /**
     * Software names follow a leading "Unknown", with no "Other" entry.
     */
    public void build_soft(ScrollList list)
    {
        
        buildUnknownList(mylist.snSoftware,list);
    }  
    
    /**
     * Fixed choices that do not depend on mylist, with "No" preselected.
     */
    public void build_yes_no(JComboBox list)
    {
        list.addItem("No");
        list.addItem("Yes");
        list.setSelectedItem("No");
    }
    
    public void build_anatomical(ScrollList list)
    {
        
        buildUnknownNoneList(mylist.anatomicalModalities,list);
    }
    
    public void build_context(ScrollList list)
    {
        list.setItems(mylist.context);
        list.setSelectedIndex(0);
    }
    
    /**
     * Appends measurementVariable as it is; a null array throws.
     */
    public void build_physiology(JComboBox list)
    {
        
        for (int i=0; i<mylist.measurementVariable.length; i++)
        {
            list.addItem(mylist.measurementVariable[i]);
        }
    }
    
    public void build_external(ScrollList list)
    {
        
        buildUnknownNoneListOther(mylist.externalVariable,list);
    }
    
    public void build_external(JComboBox list)
    {
        
        buildUnknownNoneListOther(mylist.externalVariable,list);
    }
    
    /**
     * "Unknown" and the filtered affine types come first. The non-affine types are then appended
     * unfiltered, even when snNonAffineType holds "Unknown" or "Other". A null affine array adds
     * nothing, but the second loop still runs.
     */
    public void build_SN_type(JComboBox list)
    {
        
        buildUnknownList(mylist.snAffineType,list);
        for (int i=0; i<mylist.snNonAffineType.length; i++)
        {
            list.addItem(mylist.snNonAffineType[i]);
        }
        
    }
    
    public void build_publ_type(JComboBox list)
    {
        
        for (int i=0; i<mylist.publicationType.length; i++)
        {
            list.addItem(mylist.publicationType[i]);
        }
    }
    
    /**
     * Fills the box from the years array, exactly as buildYear does but with no preselection.
     */
    public void build_anal_type(JComboBox list)
    {
        
        for (int i=0; i<mylist.years.length; i++)
        {
            
            list.addItem(mylist.years[i]);
        }
    }
    
    public void build_design(JComboBox list)
    {
        
        buildUnknownListOther(mylist.experimentDesign,list);
    }
    
    public void build_Stat_pack(ScrollList list)
    {
        
        buildUnknownList(mylist.statisticalAnalysisPackage,list);
    }
    
    
    /**
     * Four fixed choices in this order, independent of mylist.
     */
    public void build_data_access(JComboBox list)
    {
        
        String [] l = {"Unknown","None","Collaborative", "Public"};
        
        for (int i=0; i<l.length; i++)
        {
            list.addItem(l[i]);
        }
    }
    
    /**
     * Adds nothing when siteType is null.
     */
    public void build_site_type(JComboBox list)
    {
        
        if (mylist.siteType != null)
        {
            
            for (int i=0; i<mylist.siteType.length; i++)
            {
                
                list.addItem(mylist.siteType[i]);
            }
        }
    }
    
    /**
     * Null-safe, unlike build_exp_depend_ch below, which reads the same array.
     */
    public void exp_rel_change(JComboBox list)
    {
        
        if (mylist.experienceDependentChange != null)
        {
            
            for (int i=0; i<mylist.experienceDependentChange.length; i++)
            {
                
                list.addItem(mylist.experienceDependentChange[i]);
            }
        }
    }
    
    /**
     * univariateAnalysis with "Unknown" first and "Other" last; nothing is added for a null array.
     */
    public void exp_univar(JComboBox list)
    {
        buildUnknownListOther(mylist.univariateAnalysis,list);
    }
    
    public void exp_multvar(JComboBox list)
    {
        buildUnknownListOther(mylist.multiConditionContrast,list);
    }
    
    /**
     * Response types with "None" and then "Unknown" first.
     */
    public void exp_overt_resp_type(JComboBox list)
    {
        buildNoneUnknownListOther(mylist.responseType,list);
    }
    
    /**
     * No null check, so a null experienceDependentChange array throws here.
     */
    public void build_exp_depend_ch(JComboBox list)
    {
        
        for (int i=0; i<mylist.experienceDependentChange.length; i++)
        {
            list.addItem(mylist.experienceDependentChange[i]);
        }
    }
    
    public void build_hand(JComboBox list)
    {
        
        buildUnknownList(mylist.handedness,list);
    }
    
    public void build_gender(JComboBox list)
    {        
        buildUnknownList(mylist.gender,list);
    }
    
    
    /**
     * Drops every "Other" from the array and appends one at the end: {"A","Other","B"} gives A, B,
     * Other. A null array or a null element throws.
     */
    public void buildListOther(String [] ary, ScrollList list)
    {
        for (int i=0; i<ary.length;i++)
        {
            if (!ary[i].equals("Other"))
                list.addItem(ary[i]);
        }
        
        list.addItem("Other");
    }
    
    /**
     * Same as the ScrollList overload, except that a null array adds nothing at all, not even
     * "Other".
     */
    public void buildListOther(String [] ary, JComboBox list)
    {
        if (ary != null)
        {
            
            for (int i=0; i<ary.length;i++)
            {
                if (!ary[i].equals("Other"))
                    list.addItem(ary[i]);
            }
            
            list.addItem("Other");
        }
    }
    
    /**
     * Returns the array it is given, adding no entry.
     */
    private String [] addOther(String [] list)
    {
        return list;
    }
    
    /**
     * {"Other","ADHD","Normals"} gives Normals, ADHD, Other. Each copy of the fixed words is
     * dropped, so each appears exactly once.
     */
    public void buildListDiagnosis(String [] ary, JComboBox list)
    {
        list.addItem("Normals");
        
        for (int i=0; i<ary.length;i++)
        {
            if (!ary[i].equals("Other") && !ary[i].equals("Normals"))
                list.addItem(ary[i]);
        }
        
        list.addItem("Other");
    }
    
    /**
     * There is no null check on the array here, unlike the JComboBox overload.
     * {"Other","fMRI","Unknown"} gives Unknown, fMRI, Other.
     */
    public void buildUnknownListOther(String [] ary, ScrollList list)
    {
        list.addItem("Unknown");
        
        for (int i=0; i<ary.length;i++)
        {
            if (!ary[i].equals("Unknown") && !ary[i].equals("Other"))
                list.addItem(ary[i]);
        }
        list.addItem("Other");
    }
    
    /**
     * A null array leaves the box untouched; otherwise the order is "Unknown", the filtered
     * entries, then "Other".
     */
    public void buildUnknownListOther(String [] ary, JComboBox list)
    {
        
        if (ary != null)
        {
            
            list.addItem("Unknown");
            
            for (int i=0; i<ary.length;i++)
            {
                if (!ary[i].equals("Unknown") && !ary[i].equals("Other"))
                    list.addItem(ary[i]);
            }
            
            list.addItem("Other");
        }
    }
    
    /**
     * The only helper that skips null elements. It adds no "Other", and drops any "Other" in the
     * array as well.
     */
    public void buildUnknownList(String [] ary, ScrollList list)
    {
        if (ary != null)
        {
            
            list.addItem("Unknown");
            
            for (int i=0; i<ary.length;i++)
            {
                if(ary[i] !=null)
                    if (!ary[i].equals("Unknown") && !ary[i].equals("Other"))
                        list.addItem(ary[i]);
            }
        }
    }
    
    /**
     * No trailing "Other" here either, and a null element throws, unlike the ScrollList overload.
     */
    public void buildUnknownList(String [] ary, JComboBox list)
    {
        if (ary != null)
        {
            list.addItem("Unknown");
            
            for (int i=0; i<ary.length;i++)
            {
                if (!ary[i].equals("Unknown") && !ary[i].equals("Other"))
                    list.addItem(ary[i]);
            }
        }
    }
    
    /**
     * "Unknown" and "None" lead, "Other" closes, and all three are removed from the array's own
     * entries.
     */
    public void buildUnknownNoneListOther(String [] ary, ScrollList list)
    {
        if (ary != null)
        {
            list.addItem("Unknown");
            list.addItem("None");
            
            
            for (int i=0; i<ary.length;i++)
            {
                if (!ary[i].equals("Unknown") && !ary[i].equals("None") && !ary[i].equals("Other"))
                    list.addItem(ary[i]);
            }
            list.addItem("Other");
        }
    }
    public void buildUnknownNoneListOther(String [] ary, JComboBox list)
    {
        if (ary != null)
        {
            list.addItem("Unknown");
            list.addItem("None");
            
            for (int i=0; i<ary.length;i++)
            {
                if (!ary[i].equals("Unknown") && !ary[i].equals("None") && !ary[i].equals("Other"))
                    list.addItem(ary[i]);
            }
            list.addItem("Other");
        }
    }
    
    /**
     * Same filtering as buildUnknownNoneListOther, but with "None" placed before "Unknown".
     */
    public void buildNoneUnknownListOther(String [] ary, ScrollList list)
    {
        if (ary != null)
        {
            list.addItem("None");
            list.addItem("Unknown");
            
            for (int i=0; i<ary.length;i++)
            {
                if (!ary[i].equals("Unknown") && !ary[i].equals("None") && !ary[i].equals("Other"))
                    list.addItem(ary[i]);
            }
            list.addItem("Other");
        }
    }
    
    public void buildNoneUnknownListOther(String [] ary, JComboBox list)
    {
        if (ary != null)
        {
            list.addItem("None");
            list.addItem("Unknown");
            
            for (int i=0; i<ary.length;i++)
            {
                if (!ary[i].equals("Unknown") && !ary[i].equals("None") && !ary[i].equals("Other"))
                    list.addItem(ary[i]);
            }
            list.addItem("Other");
        }
    }
    
	/**
	 * Builds the Unknown, None, entries, Other order as a new array, or null for a null input.
	 * length+3 holds the worst case, where nothing is filtered. Trace {"A","None","B"}: tmp has 6
	 * slots, n starts at 2, A goes to tmp[2], None is skipped, B goes to tmp[3], so n is 4, and
	 * tmp[4] is "Other".
	 */
	public String[] returnUnknownNoneListOther(String [] ary)
	{
		String [] tmp=null;
		if (ary != null)
		{
			tmp = new String[ary.length+3];
			tmp[0]=new String("Unknown");
			tmp[1]=new String("None");
			int n = 2;
        
			for (int i=0; i<ary.length;i++)
			{    
				if (!ary[i].equals("Unknown") && !ary[i].equals("None") && !ary[i].equals("Other"))
					tmp[n++]=new String(ary[i]);
			}
			tmp[n]=new String("Other");
			// Trims the unused tail slots; the example keeps n+1 = 5 entries: Unknown, None, A, B,
			// Other.
			tmp = java.util.Arrays.copyOf(tmp, n+1);
		}
		return tmp;
	}
    
    /**
     * Adds no trailing "Other" and filters only "Unknown" and "None", so an "Other" in the array
     * keeps its place.
     */
    public void buildUnknownNoneList(String [] ary, ScrollList list)
    {
        if (ary != null)
        {
            list.addItem("Unknown");
            list.addItem("None");
            
            for (int i=0; i<ary.length;i++)
            {
                if (!ary[i].equals("Unknown") && !ary[i].equals("None"))
                    list.addItem(ary[i]);
            }
        }
    }
}
