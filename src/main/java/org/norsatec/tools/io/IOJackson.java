package org.norsatec.tools.io;

import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.type.TypeFactory;
import org.norsatec.tools.xpect.IOObject;

/**
 * Objects as indented JSON, mapped by Jackson.
 */
public class IOJackson<T> extends IOObject<T> {
    /**
     * One mapper, shared by every instance.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);
    private String fileEnding = "json";

    public IOJackson(String fileName, Class mappingClass) {
        setFileName(fileName);
        setMappingClass(mappingClass);
    }

    @Override
    public String asString(T input) {
        try {
            return MAPPER.writeValueAsString(input);
        } catch (JsonProcessingException e) {
            throw new IORuntimeException(e);
        }
    }

    @Override
    public T asObject(String input) {
        try {
            return MAPPER.readValue(input, getJavaType());
        } catch (JsonProcessingException e) {
            throw new IORuntimeException(e);
        }
    }

    /**
     * One mapping class is the type itself; several make a generic type, the first with the
     * others as its parameters, so List and Person give List&lt;Person&gt;.
     */
    private JavaType getJavaType() {
        List<Class> mappingClasses = getMappingClasses();
        TypeFactory typeFactory = MAPPER.getTypeFactory();
        if (mappingClasses.size() == 1) {
            return typeFactory.constructType(mappingClasses.get(0));
        }
        return typeFactory.constructParametricType(mappingClasses.get(0),
                mappingClasses.subList(1, mappingClasses.size()).toArray(new Class[0]));
    }

    @Override
    public String getFileEnding() {
        return fileEnding;
    }

    @Override
    public IOJackson<T> setFileEnding(String fileEnding) {
        this.fileEnding = fileEnding;
        return this;
    }
}
