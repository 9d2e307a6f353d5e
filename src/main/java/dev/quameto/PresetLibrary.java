/*
 * Stores up to 24 named appearance presets in one JSON file, with a version 1 header and a slots
 * object keyed by slot number. Every put or remove loads the whole file, changes one slot and
 * writes everything back. A file that fails to load therefore stops all edits rather than being
 * overwritten. Writes go to a .tmp sibling first, then the current file is copied to .bak and the
 * temp file is moved over it.
 */
package dev.quameto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/** Preset slots persisted through a temporary file, keeping a backup of the previous file. */
public final class PresetLibrary{
    public static final int SLOTS=24;
    public record Look(String name,Appearance appearance){
        /**
         * Names are stripped of surrounding whitespace and control characters, then cut to 40
         * chars; a null name becomes empty, while a null appearance throws.
         */
        public Look{name=name==null?"":name.strip().replaceAll("[\\p{Cntrl}]","");if(name.length()>40)name=name.substring(0,40);appearance=Objects.requireNonNull(appearance);}
    }
    private final Path path;
    public PresetLibrary(Path path){this.path=path;}
    public Map<Integer,Look> load()throws IOException{
        // A missing file means no presets; files over 2,000,000 bytes are refused before being
        // read.
        if(!Files.exists(path))return new TreeMap<>();if(Files.size(path)>2_000_000)throw new IOException("Preset file exceeds limit");
        // Missing keys, wrong types and non-numeric slot keys raise RuntimeExceptions, which are
        // rethrown as IOException without touching the file. One slot outside 0..23 fails the
        // whole load. Each appearance is turned back into JSON text for AppearanceJson.decode.
        try{JsonObject root=JsonParser.parseString(Files.readString(path)).getAsJsonObject();if(root.get("version").getAsInt()!=1)throw new IOException("Unknown preset format");Map<Integer,Look>result=new TreeMap<>();for(Map.Entry<String,JsonElement> e:root.getAsJsonObject("slots").entrySet()){int slot=Integer.parseInt(e.getKey());if(slot<0||slot>=SLOTS)throw new IOException("Invalid slot");JsonObject v=e.getValue().getAsJsonObject();result.put(slot,new Look(v.get("name").getAsString(),AppearanceJson.decode(v.get("appearance").toString())));}return result;}catch(RuntimeException ex){throw new IOException("Invalid preset file; preserved",ex);}    }
    public void put(int slot,String name,Appearance appearance)throws IOException{check(slot);Map<Integer,Look>all=load();all.put(slot,new Look(name,appearance));write(all);}
    public void remove(int slot)throws IOException{check(slot);Map<Integer,Look>all=load();all.remove(slot);write(all);}
    private static void check(int slot){if(slot<0||slot>=SLOTS)throw new IllegalArgumentException("slot");}
    /**
     * The backup is taken only after the temp file is fully written, so a failed write leaves the
     * original in place. Parent folders are created on first save, and the move falls back to a
     * plain replace where an atomic move isn't supported.
     */
    private void write(Map<Integer,Look>all)throws IOException{Gson gson=new GsonBuilder().setPrettyPrinting().create();JsonObject root=new JsonObject();root.addProperty("version",1);root.add("slots",gson.toJsonTree(all));Files.createDirectories(path.toAbsolutePath().getParent());Path temp=path.resolveSibling(path.getFileName()+".tmp");Files.writeString(temp,gson.toJson(root));if(Files.exists(path))Files.copy(path,path.resolveSibling(path.getFileName()+".bak"),StandardCopyOption.REPLACE_EXISTING);try{Files.move(temp,path,StandardCopyOption.ATOMIC_MOVE,StandardCopyOption.REPLACE_EXISTING);}catch(AtomicMoveNotSupportedException e){Files.move(temp,path,StandardCopyOption.REPLACE_EXISTING);}}
}
